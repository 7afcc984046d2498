package com.torbedex.lift.http.request;

/**
 * Check records of a user (sketchUserSysMsgUrl) after the record lastId; null = the caller.
 */
public class GenUserPageParams extends BaseParams {

	public GenUserPageParams(String friendId, String lastId) {
		put("FriendId", friendId);
		put("LastId", lastId);
	}
}
