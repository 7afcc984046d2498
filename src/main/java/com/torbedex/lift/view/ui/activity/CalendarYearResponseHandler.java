/*
 * Handles the yearly check-in reply: on a parsed success it stores the returned list on the
 * activity and passes it to the calendar adapter. Failures and other status codes change nothing.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.ICheckYearRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class CalendarYearResponseHandler extends
		GsonHttpResponseHandler {
	final CalendarYearActivity activity;
	CalendarYearResponseHandler(CalendarYearActivity activity,
			Class cls) {
		super(cls);
		this.activity = activity;
	}

	public void handleResponse(String methodName, int statusCode,
			ICheckYearRes res, String errMsg) {
		switch (statusCode) {
		case CODE_PARSED:
			if (res != null && res.isSuccess()) {
				activity.checkList = res.Value;
				// checkList is kept even when no adapter exists yet.
				if (activity.calendarAdapter != null) {
					activity.calendarAdapter.setReports(activity.checkList);
				}
			}
			break;
		}
	}

	@Override
	public void onActionMsg(String methodName, int statusCode, Object obj, String errMsg) {
		handleResponse(methodName, statusCode, (ICheckYearRes)obj, errMsg);
	}
}
