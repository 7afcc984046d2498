package com.torbedex.lift.http.request;

/**
 * Comments of a card after a row (moreCommentUrl).
 */
public class LastRowParams extends BaseParams {

	public LastRowParams(String genId, int lastRow) {
		put("GenId", genId);
		put("LastRow", lastRow);
	}
}
