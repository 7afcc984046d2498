/*
 * Receives the Weibo SSO authorization result started by WeiboLogin.authorize. A valid token is
 * stored on WeiboLogin and copied into a new PlatformObj of type 2. The profile request then
 * follows through fetchUserProfile. Cancel and SDK exceptions broadcast failure.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.os.Bundle;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    
    final WeiboLogin weiboLogin;
    final Activity activity;
    
    WeiboAuthCallback(WeiboLogin weiboLogin, Activity activity) {
        this.weiboLogin = weiboLogin;
        this.activity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // The token is stored on WeiboLogin before it is checked, because fetchUserProfile reads
        // it from that field to build UsersAPI.
        weiboLogin.accessToken = Oauth2AccessToken.parseAccessToken(values);
        // When the token is missing or not valid, this callback sends no broadcast at all.
        if (weiboLogin.accessToken != null && weiboLogin.accessToken.isSessionValid()) {
            
            PlatformObj platformObj = new PlatformObj(2); // 微博平台
            platformObj.openId = weiboLogin.accessToken.getUid();
            platformObj.accessToken = weiboLogin.accessToken.getToken();
            // The expiry is kept in milliseconds, the unit WeiboLogin.login and createTokenFrom
            // compare against currentTimeMillis.
            platformObj.expiresAt = weiboLogin.accessToken.getExpiresTime();

            LoginManager.getInstance().broadcastLoginCancel(activity);
            weiboLogin.fetchUserProfile(activity, platformObj);
        }
    }

    @Override
    public void onCancel() {
        LoginManager.getInstance().broadcastLoginFailure(activity);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        LoginManager.getInstance().broadcastLoginFailure(activity);
    }
}
