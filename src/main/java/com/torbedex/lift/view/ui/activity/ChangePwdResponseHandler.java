/*
 * Handles the password change reply. A parsed success saves the new password, passed in as
 * message, through PlatformStorage, shows a success toast and leaves the screen. A parsed failure
 * shows the server error, and a connection error shows a toast.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.PlatformStorage;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

class ChangePwdResponseHandler extends GsonHttpResponseHandler {

	final ChangePwdActivity activity;
	final String message;

	ChangePwdResponseHandler(ChangePwdActivity activity,
			Class cls, String message) {
		super(cls);
		this.activity = activity;
		this.message = message;
	}

	public void handleResponse(String methodName, int statusCode,
			BaseResponse res, String errMsg) {
		switch (statusCode) {
		case CODE_PARSED:
			if (res != null && res.isSuccess()) {
				// The password is stored locally only after the server confirms the change.
				PlatformStorage.savePassword(activity, message);
				ToastUtils.showToastRes(activity,
						R.string.pwd_change_successfully);
				activity.onBackPressed();
			} else {
				activity.showResponseError(res);
			}
			break;
		case CODE_CONNECT_ERROR:
			ToastUtils.showToastRes(activity, R.string.connect_error);
			break;
		}
		// Every reply, including unhandled status codes, closes the progress dialog.
		activity.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String methodName, int statusCode, Object obj, String errMsg) {
		handleResponse(methodName, statusCode, (BaseResponse)obj, errMsg);
	}
}
