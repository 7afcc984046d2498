package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.CheckReport;

import java.util.ArrayList;

/**
 * Checks of a year, one entry per month.
 */
public class ICheckYearRes extends BaseResponse {
	@Expose
	public ArrayList<CheckReport> Value;
}
