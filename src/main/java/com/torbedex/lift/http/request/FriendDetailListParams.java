package com.torbedex.lift.http.request;

/**
 * Notes on a habit (moreHabitNotesUrl); checkUser null = the caller.
 */
public class FriendDetailListParams extends BaseParams {

	public FriendDetailListParams(String detailId, String checkUser, String lastId) {
		put("DetailId", detailId);
		put("CheckUser", checkUser);
		put("LastId", lastId);
	}
}
