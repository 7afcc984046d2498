/*
 * Handles the reply to the authorization-code exchange that WxAuth.requestAccessToken starts. A
 * 200 reply whose JSON has no errcode becomes a new PlatformObj on the owning WxAuth, which is
 * then passed to fetchUserInfo. Any other outcome, including JSON that does not parse, broadcasts
 * a login failure.
 */
package com.torbedex.lift.login;

import android.content.Context;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AccessTokenHandler extends TextHttpResponseHandler {

	final WxAuth owner;
	final Context context;

	AccessTokenHandler(WxAuth owner, Context context) {
		super();
		this.owner = owner;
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
				// isNull is true both when errcode is absent and when it is JSON null, so only a
				// reply without a real error code counts as success.
				if (obj.isNull("errcode")) {
					String openId = obj.optString("openid");
					String at = obj.optString("access_token");
					String refreshToken = obj.optString("refresh_token");
					int expiresIn = obj.optInt("expires_in");
					// expiresIn is in seconds and is multiplied as an int before being added to
					// the long clock; for example 7200 becomes 7200000 ms past now, and a missing
					// expires_in gives 0, so expiresAt is the current time.
					long expired = System.currentTimeMillis() + expiresIn * 1000;
					// 3 is the WeChat platform type
					owner.platform = new PlatformObj(3);
					owner.platform.openId = openId;
					owner.platform.accessToken = at;
					owner.platform.refreshToken = refreshToken;
					owner.platform.expiresAt = expired;
					// Cancel is broadcast before the user-info request, and UserInfoHandler later
					// broadcasts the final success or failure.
					LoginManager.getInstance().broadcastLoginCancel(context);
					owner.fetchUserInfo(context, owner.platform);
					return;
				}
			} catch (JSONException e) {
			}
		}
		LoginManager.getInstance().broadcastLoginFailure(context);
	}

}
