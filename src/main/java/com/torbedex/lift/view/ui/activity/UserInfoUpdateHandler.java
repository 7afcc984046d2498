/*
 * Completes an edit of one profile field whose kind and new value are fixed when the handler is
 * built. On a parsed, successful reply, the cached UserInfo in UserSession is updated to match. On
 * any parsed reply, showUserInfo redraws the screen. Other result codes do nothing, not even
 * closing a dialog.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class UserInfoUpdateHandler extends GsonHttpResponseHandler {
	final UserInfoActivity activity;
	final int kind;
	final String value;

	UserInfoUpdateHandler(UserInfoActivity activity, Class resClass, int itemKind, String newValue) {
		super(resClass);
		this.activity = activity;
        kind = itemKind;
        value = newValue;
	}

	public void handleResponse(String messageKey, int rescode, BaseResponse response, String extras) {
		switch (rescode) {
		case CODE_PARSED:
            if (response != null && response.isSuccess()) {
                UserInfo info = UserSession.getInstance().getUserInfo();
                if (info != null) {
                    // 3: gender item, 6: location item
                    if (kind == 3) {
                        // Gender is stored as 0 when the value equals the fixed literal and as 1
                        // for every other string.
                        info.Gender = "\u7537".equals(value) ?
                                0 : 1;
                    } else if (kind == 6) {
                        info.CustomAddress = value;
                    }
                }
            } else {
                activity.showResponseError(response);
            }
            activity.showUserInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActionMsg(String messageKey, int rescode, Object response,
			String extras) {
		handleResponse(messageKey, rescode, (BaseResponse) response, extras);
	}
}
