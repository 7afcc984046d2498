/*
 * Gson target for another user's habits: Value is read as a list of HabitMyself beans.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitMyself;

import java.util.ArrayList;

/**
 * Another user's habits.
 */
public class IHabitOtherRes extends BaseResponse {
	@Expose
	public ArrayList<HabitMyself> Value;
}
