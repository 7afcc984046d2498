/*
 * Gson model of a user listed as having completed a habit today; Relation stays -1 when the answer
 * omits it.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: CompletedHabitUserInfo
 * @Description: (今日完成习惯的用户)
 */
public class CompletedHabitUserInfo implements Serializable {
	@Expose
	public String UserId;
	@Expose
	public String NickName;
	@Expose
	public String Photo;
	@Expose
	public int Relation = -1;

	/***
	 * 是否关注
	 */
	public boolean isFollow() {
		// Relation 1 and 2 both count as following; -1, 0 and any other value do not.
		return Relation == 1 || Relation == 2;
	}
}
