/*
 * Gson target for a page of check records; each element of Value becomes a HabitRecord.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.HabitRecord;

import java.util.ArrayList;

/**
 * One page of check records.
 */
public class IHabitRecordRes extends BaseResponse {
	@Expose
	public ArrayList<HabitRecord> Value;
}
