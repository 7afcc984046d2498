package com.torbedex.lift.http.request;

/**
 * A habit as seen on a day, in server ticks (habitCircumstanceUrl).
 */
public class DetailCheckTimeParams extends BaseParams {

	public DetailCheckTimeParams(String detailId, long nowTicks) {
		put("DetailId", detailId);
		put("NowTicks", nowTicks);
	}
}
