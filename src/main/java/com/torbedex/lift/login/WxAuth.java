/*
 * Runs WeChat login as a chain of HTTP calls whose handlers call back into this object. login
 * sends an authorization request to the WeChat app, and the code it returns goes to
 * requestAccessToken, whose handler fills platform and calls fetchUserInfo. checkAuth instead
 * validates a saved token and falls back to refreshAccessToken when the token is rejected. Each
 * successful path ends in fetchUserInfo and UserInfoHandler. The platform field is shared state
 * that the handlers read and replace.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxAuth {
	
	private IWXAPI api;
	/**
	 * Package-private so the handlers can read and replace it; release sets it to null.
	 */
	PlatformObj platform;

	public WxAuth() {
		
	}
	
	void fetchUserInfo(final Context context, final PlatformObj platform) {
		String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + platform.accessToken
				+ "&openid=" + platform.openId;
		HabitManager.getInstance().getHttpClient().get(url,
				new UserInfoHandler(this, platform, context));
	}
	
	void refreshAccessToken(final Context context, String refreshToken) {
		String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WX_APP_ID"
				+ "&refresh_token=" + refreshToken + "&grant_type=refresh_token";
		HabitManager.getInstance().getHttpClient().get(context, url, new RefreshTokenHandler(this, context));
	}
	
	public void release() {
		platform = null;
		if (api != null) {
			api.detach();
			api = null;
		}
	}

	public void login(Activity activity) {
		// The API object is reused across logins, but the app is registered again on every call.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		}
		api.registerApp("YOUR_WX_APP_ID");
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		api.sendReq(req);
	}
	
	public void checkAuth(final Context context, final PlatformObj platform) {
		// A null platform returns without broadcasting anything.
		if (platform == null) {
			return;
		}
		// Stored before validation because AuthCheckHandler reads owner.platform when the token is
		// accepted.
		this.platform = platform;
		// Only a non-positive expiresAt fails here; an expiry time already in the past is left for
		// the server check to reject.
		if (TextUtils.isEmpty(platform.openId) || TextUtils.isEmpty(platform.accessToken) || platform.expiresAt <= 0) {
			LoginManager.getInstance().broadcastLoginFailure(context);
			return;
		}
		String url = "https://api.weixin.qq.com/sns/auth?access_token=" + platform.accessToken
				+ "&openid=" + platform.openId;
		HabitManager.getInstance().getHttpClient().get(context, url,
				new AuthCheckHandler(this, context, platform));
	}
	
	public void requestAccessToken(Context context, String code) {
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
				+ "&secret=YOUR_WX_APP_SECRET&code=" + code
				+ "&grant_type=authorization_code";
		HabitManager.getInstance().getHttpClient().get(
				url, new AccessTokenHandler(this, context));
	}
}
