package com.torbedex.lift.http.request;

/**
 * Checks of a habit in a year (yearCheckReportUrl); checkUser null = the caller.
 */
public class YearReportParams extends BaseParams {

	public YearReportParams(String checkUser, String detailId, int year) {
		put("CheckUser", checkUser);
		put("DetailId", detailId);
		put("Year", year);
	}
}
