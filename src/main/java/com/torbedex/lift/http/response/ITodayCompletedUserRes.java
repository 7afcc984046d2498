/*
 * Gson target for today's checkers: the list is nested at Value.value, lower case, and Gson
 * matches that key's case exactly.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;

import java.util.ArrayList;

/**
 * Users who checked a habit today.
 */
public class ITodayCompletedUserRes extends BaseResponse {
	@Expose
	public CompletedUsers Value;

	public static class CompletedUsers {
		@Expose
		public ArrayList<CompletedHabitUserInfo> value;
	}
}
