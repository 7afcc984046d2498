package com.torbedex.lift.http.request;

/**
 * Feedback (usingFeedbackUrl): contact text (may be empty) and the message.
 */
public class FeedbackParams extends BaseParams {

	public FeedbackParams(String account, String content) {
		put("Account", account);
		put("Content", content);
	}
}
