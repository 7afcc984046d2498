/*
 * Gson result of joining a habit: the habit's details, a NowTicks value and the check-in dates of
 * the same month.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: HabitOrCheck
 * @Description: (参加习惯的结果: 我的习惯与同月打卡日期)
 */
public class HabitOrCheck implements Serializable {
	@Expose
	public HabitMyself CheckDetail;
	@Expose
	public long NowTicks;
	@Expose
	public ArrayList<Integer> Checks;
}
