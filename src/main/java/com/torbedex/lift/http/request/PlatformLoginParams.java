package com.torbedex.lift.http.request;

import android.content.Context;

import com.torbedex.lift.view.model.PlatformObj;

/**
 * Login with a QQ (1), Weibo (2) or WeChat (3) account (loginPlatformUrl); the server finds or
 * creates the user of (LoginType, OpenId) and fills a new one from the platform profile.
 */
public class PlatformLoginParams extends BaseParams {

	public PlatformLoginParams(Context context, PlatformObj platformObj) {
		put("LoginType", platformObj.loginType);
		put("OpenId", platformObj.openId);
		put("AccessToken", platformObj.accessToken);
		put("RefreshToken", platformObj.refreshToken);
		put("ExpiresTime", platformObj.expiresAt);
		put("NickName", platformObj.nickname);
		put("Photo", platformObj.avatarUrl);
		put("Gender", platformObj.gender);
	}
}
