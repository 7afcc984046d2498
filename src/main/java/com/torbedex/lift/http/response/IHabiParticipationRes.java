package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitEntity;

/**
 * The caller's habit list (Habits) and NowTicks.
 */
public class IHabiParticipationRes extends BaseResponse {
	@Expose
	public HabitEntity Value;
}
