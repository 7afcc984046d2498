package com.torbedex.lift.http.request;

/**
 * Users who checked a habit today (todayCheckUserUrl), after the user lastId.
 */
public class DetailPageParams extends BaseParams {

	public DetailPageParams(String detailId, String lastId, int pageSize) {
		put("DetailId", detailId);
		put("LastId", lastId);
		put("PageSize", pageSize);
	}
}
