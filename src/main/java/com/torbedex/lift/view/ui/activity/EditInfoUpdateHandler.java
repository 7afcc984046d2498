/*
 * Applies the server reply to a nickname or signature edit. On success it writes newValue into the
 * cached UserInfo, choosing the field by the activity's actionType (1 nickname, 2 signature), and
 * leaves the screen; a failed reply shows its error and a connection failure shows a toast.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class EditInfoUpdateHandler extends GsonHttpResponseHandler {
	
	final EditInfoActivity activity;
	final String newValue;

	EditInfoUpdateHandler(EditInfoActivity owner, Class<?> schemaClass, String newValue) {
		super(schemaClass);
		
		this.activity = owner;
		this.newValue = newValue;
	}
	
	public void handleUpdateResponse(String url, int statusCode, BaseResponse response, String error) {
		switch (statusCode) {
		case CODE_PARSED:
			if (response != null && response.isSuccess()) {
				UserInfo currentInfo = UserSession.getInstance().getUserInfo();
				// Without a cached user nothing is stored locally, but the screen still closes.
				if (currentInfo != null) {
					if (activity.actionType == 1) {
						currentInfo.NickName = newValue;
					} else if (activity.actionType == 2) {
						currentInfo.PersonalitySignature = newValue;
					}
				}
				
				activity.onBackPressed();
			} else {
				activity.showResponseError(response);
			}
			break;
		case CODE_CONNECT_ERROR:
			ToastUtils.showToastRes(activity, R.string.connect_error);
			break;
		}
		
		// This runs for every status code, so the progress dialog closes even for codes not
		// handled above.
		activity.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response,
			String error) {
		handleUpdateResponse(url, statusCode, (BaseResponse)response, error);
	}
}
