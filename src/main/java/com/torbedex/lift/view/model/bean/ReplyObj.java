/*
 * Gson model of the user at either end of a comment: id, nickname and photo.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: ReplyObj
 * @Description: (评论的发送者或接收者)
 */
public class ReplyObj implements Serializable {
	@Expose
	public String UserId;
	@Expose
	public String NickName;
	@Expose
	public String Photo;
}
