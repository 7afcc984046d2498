package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitMyself;

/**
 * The checked habit with its updated counts.
 */
public class IHabitCheckRes extends BaseResponse {
	@Expose
	public HabitMyself Value;
}
