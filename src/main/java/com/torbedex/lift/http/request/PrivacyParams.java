package com.torbedex.lift.http.request;

/**
 * Privacy of a joined habit (setHabitPrivacyUrl): 0 all, 1 friends, 2 only me.
 */
public class PrivacyParams extends BaseParams {

	public PrivacyParams(String detailId, int privacy) {
		put("DetailId", detailId);
		put("Privacy", privacy);
	}
}
