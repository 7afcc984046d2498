package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitObj;

import java.util.ArrayList;

/**
 * One page of a habit search or of a category.
 */
public class IKeySearchRes extends BaseResponse {
	@Expose
	public KeySearchPage Value;

	public static class KeySearchPage {
		@Expose
		public ArrayList<HabitObj> PageList;
		/** All matches, over every page. */
		@Expose
		public int TotalRecord;
	}
}
