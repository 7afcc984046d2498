package com.torbedex.lift.http.request;

/**
 * A comment on a card, or a reply to a comment (genCommentUrl).
 */
public class ReplyParams extends BaseParams {

	public ReplyParams(String replyId, String receiveId, String msg, String genId) {
		put("ReplyId", replyId);
		put("ReceiveId", receiveId);
		put("Msg", msg);
		put("GenId", genId);
	}
}
