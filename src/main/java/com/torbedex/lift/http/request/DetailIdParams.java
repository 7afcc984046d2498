/*
 * Sends one DetailId, plus the UserId that BaseParams adds when signed in.
 */
package com.torbedex.lift.http.request;

/**
 * One habit (sameMonthChecksUrl).
 */
public class DetailIdParams extends BaseParams {

	public DetailIdParams(String detailId) {
		put("DetailId", detailId);
	}
}
