package com.torbedex.lift.http.request;

/**
 * A user's profile (followDetailUrl); null means the caller.
 */
public class OptionalFriendParams extends BaseParams {

	public OptionalFriendParams(String friendId) {
		put("FriendId", friendId);
	}
}
