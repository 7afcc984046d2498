/*
 * Handles the reply to the token validation request that WxAuth.checkAuth sends. If the saved
 * token is accepted, the user info is fetched. If it is rejected, the saved refresh token is used
 * if there is one, otherwise a login failure is broadcast. A non-200 reply or JSON that does not
 * parse also fails.
 */
package com.torbedex.lift.login;

import android.content.Context;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AuthCheckHandler extends TextHttpResponseHandler {

	final WxAuth owner;
	final Context context;
	final PlatformObj platform;

	AuthCheckHandler(WxAuth owner, Context context, PlatformObj platform) {
		super();
		this.owner = owner;
		this.context = context;
		this.platform = platform;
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
				// optInt returns 0 when errcode is missing, so a reply without the field counts as
				// a valid token.
				int errcode = obj.optInt("errcode");
				if (errcode == 0) {
					LoginManager.getInstance().broadcastLoginCancel(context);
					// owner.platform is the object that checkAuth assigned just before sending
					// this request.
					owner.fetchUserInfo(context, owner.platform);
				}
				else {
					if (!TextUtils.isEmpty(platform.refreshToken)) {
						owner.refreshAccessToken(context, platform.refreshToken);
					}
					else {
						LoginManager.getInstance().broadcastLoginFailure(context);
					}
				}
				// Every parsed-JSON branch has already broadcast or started a new request, so the
				// final failure broadcast must be skipped.
				return;
			} catch (JSONException e) {
			}
		}
		LoginManager.getInstance().broadcastLoginFailure(context);
	}

}
