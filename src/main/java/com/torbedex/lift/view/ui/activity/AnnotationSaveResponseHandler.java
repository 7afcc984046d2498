/*
 * Handles the reply to saving an annotation message. On a parsed success it stores the message on
 * whichever habit object the activity holds, saves the photo and closes with result 999. A parsed
 * failure shows the server error.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.loopj.android.http.GsonHttpResponseHandler;

class AnnotationSaveResponseHandler extends
		GsonHttpResponseHandler {
	final AnnotationActivity activity;
	final String message;
	AnnotationSaveResponseHandler(AnnotationActivity activity,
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
				// habitDesc takes precedence; habitMyself is updated only when habitDesc is null.
				if (activity.habitDesc != null) {
					activity.habitDesc.UserMsg = message;
				} else if (activity.habitMyself != null) {
					activity.habitMyself.UserMsg = message;
				}
				activity.savePhoto();
				activity.setResult(999);
				activity.onBackPressed();
			} else {
				activity.showResponseError(res);
			}
			break;
		default:
			break;
		}
		// Runs for every status code, so the progress dialog closes and postRequest is cleared
		// even after network errors.
		activity.dismissProgressDialog();
		activity.postRequest = null;
	}

	@Override
	public void onActionMsg(String methodName, int statusCode, Object obj, String errMsg) {
		handleResponse(methodName, statusCode, (BaseResponse)obj, errMsg);
	}
}
