/*
 * Completes a WeChat login by writing the user-info reply into the given PlatformObj. It then
 * broadcasts success and calls LoginManager.refreshLogin with that object. A non-200 reply, an
 * errcode, or any exception ends in a failure broadcast.
 */
package com.torbedex.lift.login;

import android.content.Context;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class UserInfoHandler extends TextHttpResponseHandler {

	final WxAuth owner;
	final PlatformObj platform;
	final Context context;

	UserInfoHandler(WxAuth owner, PlatformObj platform, Context context) {
		super();
		this.owner = owner;
		this.platform = platform;
		this.context = context;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		LoginManager.getInstance().broadcastLoginFailure(context);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		if (statusCode == 200) {
			try {
				JSONObject obj = new JSONObject(responseString);
				if (obj.isNull("errcode")) {
					platform.nickname = obj.optString("nickname");
					// sex defaults to 1 when missing; 1 maps to gender 0, and any other value, for
					// example 2 or 0, maps to gender 1.
					int sex = obj.optInt("sex", 1);
					if (sex == 1) {
						platform.gender = 0;
					}
					else {
						platform.gender = 1;
					}
					platform.avatarUrl = obj.optString("headimgurl");
					LoginManager.getInstance().broadcastLoginSuccess(context, platform);
					LoginManager.getInstance().refreshLogin(context, platform);
					return;
				}
			}
			catch (Exception e) {
			}
		}
		LoginManager.getInstance().broadcastLoginFailure(context);
	}

}
