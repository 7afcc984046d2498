package com.torbedex.lift.http.request;

/**
 * Check (1) or cancel the check (4) of a habit on the day of checkTime (habitCheckUrl).
 */
public class DetailCheckParams extends BaseParams {

	public DetailCheckParams(String detailId, long checkTime, int action) {
		put("DetailId", detailId);
		put("CheckTime", checkTime);
		put("Action", action);
	}
}
