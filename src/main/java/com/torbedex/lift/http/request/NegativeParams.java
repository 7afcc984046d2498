package com.torbedex.lift.http.request;

/**
 * Follow (1) or unfollow (4) a user (changeFollowUrl).
 */
public class NegativeParams extends BaseParams {

	public NegativeParams(String friendId, int action) {
		put("FriendId", friendId);
		put("Action", action);
	}
}
