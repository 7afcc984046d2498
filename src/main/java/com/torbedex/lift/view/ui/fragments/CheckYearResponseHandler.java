/*
 * Stores one year's check reports fetched for HabitResultsFragment, keyed by position, which is
 * the year passed to loadReports.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.ICheckYearRes;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.ui.activity.RefreshCallback;
import com.loopj.android.http.GsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.Map;

class CheckYearResponseHandler extends GsonHttpResponseHandler {
	final HabitResultsFragment fragment;

	final int position;

	CheckYearResponseHandler(HabitResultsFragment fragment, Class clazz, int position) {
		super(clazz);
		this.fragment = fragment;
		this.position = position;
	}

	public void handleResult(String page, int action, ICheckYearRes result, String error) {
		switch (action) {
		case CODE_PARSED:
			// Only a successful parse changes state; other actions and failed results return
			// without touching the caches.
			boolean success = result != null && result.isSuccess();
			if (success) {
				if (result.Value == null) {
					// A null list becomes an empty one so that reportsByPage gets an entry, which
					// refreshCheckReports reads as loaded.
					result.Value = new ArrayList<CheckReport>(1);
				}

				fragment.reportsByPage.put(position, result.Value);
				// Every callback registered on the activity is refreshed, not only the one for the
				// current pager item as in refreshCheckReports.
				for (Map.Entry<Integer, RefreshCallback> entry : fragment.activity.callbacks.entrySet()) {
					entry.getValue().onRefresh();
				}
				// Clearing the in-flight mark lets loadReports send for this year again;
				// refreshCheckReports avoids a repeat by checking reportsByPage first.
				fragment.loadingPages.delete(position);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionMsg(String page, int action, Object result, String error) {
		handleResult(page, action, (ICheckYearRes) result, error);
	}
}
