package com.torbedex.lift.http.request;

/**
 * Plan setting of a habit (changeUserHabitUrl): 1 WeekPlan, 2 PersonalPlan, 3 reset completed.
 */
public class DetailDataParams extends BaseParams {

	public DetailDataParams(String detailId, int data, int action) {
		put("DetailId", detailId);
		put("Data", data);
		put("Action", action);
	}
}
