/*
 * Gson target for a user search: the users sit one level down, in Value.PageList, each read as a
 * FollowInfo.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.FollowInfo;

import java.util.ArrayList;

/**
 * One page (20) of a user search.
 */
public class IKeySearchUserRes extends BaseResponse {
	@Expose
	public UserSearchPage Value;

	public static class UserSearchPage {
		@Expose
		public ArrayList<FollowInfo> PageList;
	}
}
