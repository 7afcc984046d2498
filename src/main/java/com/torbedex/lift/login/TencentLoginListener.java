/*
 * Handles the result of the interactive QQ login started by TencentLogin.login. On success it
 * installs the returned token and openid on the SDK instance and records them in the shared
 * PlatformObj with login type 1. It then hands off to fetchUserInfo. Cancel and error both log the
 * SDK out and broadcast failure.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class TencentLoginListener implements IUiListener {
    
    final TencentLogin login;
    final Activity activity;
    
    TencentLoginListener(TencentLogin login, Activity activity) {
        this.login = login;
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        if (login.tencent != null) {
            login.tencent.logout(activity);
        }
        LoginManager.getInstance().broadcastLoginFailure(activity);
    }

    @Override
    public void onComplete(Object response) {
        
        JSONObject obj = (JSONObject) response;
        // optInt returns 0 when ret is absent, so a response without ret takes the success branch.
        int ret = obj.optInt("ret");
        // A non-zero ret is reported as a login failure.
        if (ret == 0) {
            String accessToken = obj.optString("access_token");
            String expires = obj.optString("expires_in");
            String openid = obj.optString("openid");
            
            // The SDK is updated only when all three values are present, but platformObj below is
            // filled regardless, possibly with empty strings.
            if (login.tencent != null && !TextUtils.isEmpty(accessToken)
                    && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openid)) {
                
                login.tencent.setAccessToken(accessToken, expires);
                login.tencent.setOpenId(openid);
            }
            
            // A PlatformObj left by restoreSession is reused and switched to type 1, keeping any
            // fields not overwritten below.
            if (login.platformObj == null)
                login.platformObj = new PlatformObj(1);
            else
                login.platformObj.loginType = 1;
            login.platformObj.openId = openid;
            login.platformObj.accessToken = accessToken;
            // Long.valueOf throws NumberFormatException when expires_in is empty or not a number.
            login.platformObj.expiresAt = Long.valueOf(expires);
            
            // The cancel broadcast comes before the profile request, whose listener sends the
            // final result.
            LoginManager.getInstance().broadcastLoginCancel(activity);
            login.fetchUserInfo(activity);
        } else {
            LoginManager.getInstance().broadcastLoginFailure(activity);
        }
    }

    @Override
    public void onError(UiError error) {
        if (login.tencent != null) {
            login.tencent.logout(activity);
        }
        LoginManager.getInstance().broadcastLoginFailure(activity);
    }

}
