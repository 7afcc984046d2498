package com.torbedex.lift.http.request;

/**
 * Comparison with another user (dataContrastUrl).
 */
public class RequiredFriendParams extends BaseParams {

	public RequiredFriendParams(String friendId) {
		put("FriendId", friendId);
	}
}
