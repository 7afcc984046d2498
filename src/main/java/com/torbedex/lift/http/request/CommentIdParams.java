package com.torbedex.lift.http.request;

/**
 * Delete a comment (delCommentUrl).
 */
public class CommentIdParams extends BaseParams {

	public CommentIdParams(String commentId) {
		put("CommentId", commentId);
	}
}
