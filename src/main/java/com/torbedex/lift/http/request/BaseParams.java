package com.torbedex.lift.http.request;

import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.torbedex.lift.view.model.UserSession;

/**
 * Base of every request: sends the signed-in user's id as {@code UserId}, which the server takes
 * as the caller. A null value leaves its key out (RequestParams skips it).
 */
public class BaseParams extends RequestParams {

	public BaseParams() {
		String userId = UserSession.getInstance().getUserId();
		if (!TextUtils.isEmpty(userId)) {
			put("UserId", userId);
		}
	}
}
