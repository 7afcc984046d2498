/*
 * Handles the reply to a feedback submission: a parsed success thanks the user with a toast and
 * goes back, and a parsed failure shows the response's error. onActionMsg casts the parsed object
 * to BaseResponse and hands it to handleFeedbackResponse.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.loopj.android.http.GsonHttpResponseHandler;

class FeedbackResponseHandler extends GsonHttpResponseHandler {
	
	final FeedbackActivity activity;

	FeedbackResponseHandler(FeedbackActivity owner, Class<?> klass) {
		super(klass);
		
		this.activity = owner;
	}
	
	public void handleFeedbackResponse(String url, int statusCode, BaseResponse response, String error) {
		switch (statusCode) {
		case CODE_PARSED:
			if (response != null && response.isSuccess()) {
				ToastUtils.showToastRes(activity, R.string.thank_feedback);
				activity.onBackPressed();
			} else {
				activity.showResponseError(response);
			}
			// Status codes other than CODE_PARSED lead to no action in this handler.
			break;
		}
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response,
			String error) {
		handleFeedbackResponse(url, statusCode, (BaseResponse)response, error);
	}
}
