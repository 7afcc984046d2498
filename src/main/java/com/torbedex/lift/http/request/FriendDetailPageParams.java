package com.torbedex.lift.http.request;

/**
 * One page of a follow list: 0 followed, 1 followers (of a user, null = caller), 2 praisers (of a GenId).
 */
public class FriendDetailPageParams extends BaseParams {

	public FriendDetailPageParams(String friendId, String lastId, int action) {
		put("FriendId", friendId);
		put("LastId", lastId);
		put("Action", action);
	}
}
