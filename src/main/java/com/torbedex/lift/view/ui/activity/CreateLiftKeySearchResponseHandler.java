package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.IKeySearchRes;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

class CreateLiftKeySearchResponseHandler extends
		GsonHttpResponseHandler {
	final CreateLiftActivity activity;
	/**
	 * The requested page. Page 0 replaces the list, later pages append.
	 */
	final int pageIndex;

	CreateLiftKeySearchResponseHandler(CreateLiftActivity activity,
			Class cls, int pageIndex) {
		super(cls);
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	public void handleResponse(String methodName, int statusCode,
			IKeySearchRes res, String errMsg) {
		switch (statusCode) {
		case CODE_PARSED:
			if (res != null && res.isSuccess()) {
				activity.timestamp = System.currentTimeMillis();
				activity.listView.setLastUpdateTime(activity.timestamp);
				if (res.Value.PageList != null && res.Value.PageList.size() > 0
						&& activity.habitAdapter != null) {
					if (pageIndex == 0) {
						activity.habitList.clear();
						// The first result of the first page is shown apart as the selected habit
						activity.selectedHabit = res.Value.PageList.remove(0);
					}
					activity.habitList.addAll(res.Value.PageList);
					activity.habitAdapter.notifyDataSetChanged();
					activity.refreshSelectedView();
					// The selected habit was removed from the page, so it is counted back in.
					// Example: 9 listed plus 1 selected against TotalRecord 10 sets reachedEnd
					// to true.
					int recordSize = activity.habitList.size();
					if (activity.selectedHabit != null) {
						recordSize++;
					}
					if (recordSize >= res.Value.TotalRecord) {
						activity.reachedEnd = true;
					} else {
						activity.reachedEnd = false;
					}
				} else {
					if (pageIndex == 0 && activity.habitAdapter != null) {
						activity.habitList.clear();
						activity.selectedHabit = null;
						activity.habitAdapter.notifyDataSetChanged();
						activity.refreshSelectedView();
					}
					// An empty page, or a missing habitAdapter, also sets reachedEnd to true.
					activity.reachedEnd = true;
				}
			}
			break;
		case CODE_HTTP_ERROR:
			ToastUtils.showToast(activity, res.ExceptionMsg);
			break;
		case CODE_CONNECT_ERROR:
			ToastUtils.showToastRes(activity, R.string.connect_error);
			break;
		}
		// Runs for every status code: footer, reminder visibility, dialog and searchRequest are
		// updated or cleared even on failure.
		activity.updateListFooter();
		activity.updateRemindVisibility();
		activity.dismissProgressDialog();
		activity.searchRequest = null;
	}

	@Override
	public void onActionMsg(String methodName, int statusCode, Object obj, String errMsg) {
		handleResponse(methodName, statusCode, (IKeySearchRes)obj, errMsg);
	}
}
