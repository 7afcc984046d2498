/*
 * Handles the reply to WxAuth.refreshAccessToken and parses it the same way AccessTokenHandler
 * does. A 200 reply without errcode replaces owner.platform with the refreshed tokens and
 * continues to fetchUserInfo; anything else broadcasts a login failure.
 */
package com.torbedex.lift.login;

import android.content.Context;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshTokenHandler extends TextHttpResponseHandler {

	final WxAuth owner;
	final Context context;

	RefreshTokenHandler(WxAuth owner, Context context) {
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
				// An absent errcode or a JSON null errcode both count as success here.
				if (obj.isNull("errcode")) {
					String openId = obj.optString("openid");
					String at = obj.optString("access_token");
					String refreshToken = obj.optString("refresh_token");
					int expiresIn = obj.optInt("expires_in");
					// For example, expires_in 7200 sets expiresAt to now plus 7200000 ms; a
					// missing value gives 0 and an expiry of now.
					long expired = System.currentTimeMillis() + expiresIn * 1000;
					// 3 is the WeChat platform type
					owner.platform = new PlatformObj(3);
					owner.platform.openId = openId;
					owner.platform.accessToken = at;
					owner.platform.refreshToken = refreshToken;
					owner.platform.expiresAt = expired;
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
