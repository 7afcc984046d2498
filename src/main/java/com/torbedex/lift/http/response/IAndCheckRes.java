package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitOrCheck;

/**
 * Join from the detail page: the participation and the month's checks.
 */
public class IAndCheckRes extends BaseResponse {
	@Expose
	public HabitOrCheck Value;
}
