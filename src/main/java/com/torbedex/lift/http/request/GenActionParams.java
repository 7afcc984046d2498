package com.torbedex.lift.http.request;

/**
 * Praise (1) or un-praise (4) one card or comma-joined cards (changePraiseUrl).
 */
public class GenActionParams extends BaseParams {

	public GenActionParams(String genId, int action) {
		put("GenId", genId);
		put("Action", action);
	}
}
