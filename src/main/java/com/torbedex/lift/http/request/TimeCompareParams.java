package com.torbedex.lift.http.request;

/**
 * Messages to the caller older than compareTime (myRelevantListUrl); 0 = newest.
 */
public class TimeCompareParams extends BaseParams {

	public TimeCompareParams(long compareTime) {
		put("CompareTime", compareTime);
	}
}
