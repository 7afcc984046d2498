package com.torbedex.lift.http.request;

/**
 * One square card (squareSingleUrl).
 */
public class CommentDetailParams extends BaseParams {

	public CommentDetailParams(String genId) {
		put("GenId", genId);
	}
}
