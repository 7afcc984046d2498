/*
 * Gson model of one comment: the text, the sending and receiving users, and a Row number, mapped
 * through @Expose fields.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: CommentObj
 * @Description: (评论, ReplyReceiver 为空时是对动态的评论)
 */
public class CommentObj implements Serializable {
	@Expose
	public String CommentId;
	@Expose
	public String Msg;
	@Expose
	public ReplyObj ReplySender;
	@Expose
	public ReplyObj ReplyReceiver;
	@Expose
	public int Row;
}
