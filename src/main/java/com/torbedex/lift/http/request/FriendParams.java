package com.torbedex.lift.http.request;

/**
 * Another user's habits (friendCheckStatusUrl).
 */
public class FriendParams extends BaseParams {

	public FriendParams(String friendId) {
		put("FriendId", friendId);
	}
}
