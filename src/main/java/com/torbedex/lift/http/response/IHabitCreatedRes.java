package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitMyself;

/**
 * The created habit, joined by the caller.
 */
public class IHabitCreatedRes extends BaseResponse {
	@Expose
	public HabitMyself Value;
}
