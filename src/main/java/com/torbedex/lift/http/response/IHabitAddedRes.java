package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitEntity;

/**
 * Join/quit answer: the joined habit, with NowTicks and the caller's habits.
 */
public class IHabitAddedRes extends BaseResponse {
	@Expose
	public HabitEntity Value;
}
