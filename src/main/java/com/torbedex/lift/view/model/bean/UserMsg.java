/*
 * Gson model of a message concerning me: who acted (photo, nickname), when, an UpdateType code and
 * any comment text.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: UserMsg
 * @Description: (与我相关的消息)
 */
public class UserMsg implements Serializable {
	@Expose
	public String GenId;
	@Expose
	public String Photo;
	@Expose
	public String NickName;
	@Expose
	public long CreateTime;
	@Expose
	public int UpdateType;
	@Expose
	public String CommentMsg;
}
