/*
 * Gson target whose Value holds one HabitDesc read from the answer's Value object.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitDesc;

/**
 * Habit detail.
 */
public class IHabitDescRes extends BaseResponse {
	@Expose
	public HabitDesc Value;
}
