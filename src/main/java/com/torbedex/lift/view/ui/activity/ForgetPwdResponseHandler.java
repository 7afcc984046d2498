/*
 * Handles the reply to a password reset request: a success shows the server's prompt text from
 * Value as a toast and goes back, and a failed reply shows its error. For any status code it then
 * clears resetHandle and dismisses the progress dialog.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

class ForgetPwdResponseHandler extends GsonHttpResponseHandler {
	
	final ForgetPwdActivity activity;

	ForgetPwdResponseHandler(ForgetPwdActivity owner, Class<?> klass) {
		super(klass);
		
		this.activity = owner;
	}
	
	public void handlePromptResponse(String url, int statusCode, IPromptRes response, String error) {
		switch (statusCode) {
		case CODE_PARSED:
			if (response != null && response.isSuccess()) {
				ToastUtils.showToast(activity, response.Value);
				activity.onBackPressed();
			} else {
				activity.showResponseError(response);
			}
			break;
		}
		
		activity.resetHandle = null;
		activity.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response,
			String error) {
		handlePromptResponse(url, statusCode, (IPromptRes)response, error);
	}
}
