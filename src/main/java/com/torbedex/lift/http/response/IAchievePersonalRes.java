/*
 * Gson target for the caller's statistics: BaseResponse's Success and ExceptionMsg, plus a
 * PersonalInfo under Value.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

/**
 * The caller's statistics.
 */
public class IAchievePersonalRes extends BaseResponse {
	@Expose
	public PersonalInfo Value;

	public static class PersonalInfo {
		@Expose
		public int RegisterDays;
		@Expose
		public int HabitCount;
		@Expose
		public int WeekHabitCheck;
		@Expose
		public int MonthHabitCheck;
		/**
		 * Both percentages are floats; Gson leaves 0 in any primitive whose key is absent.
		 */
		@Expose
		public float WeekOverPercent;
		@Expose
		public float MonthOverPercent;
	}
}
