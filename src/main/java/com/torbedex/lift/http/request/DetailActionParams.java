package com.torbedex.lift.http.request;

/**
 * Join (1) or quit (4) a habit (myHabitActionUrl).
 */
public class DetailActionParams extends BaseParams {

	public DetailActionParams(String detailId, int action) {
		put("DetailId", detailId);
		put("Action", action);
	}
}
