/*
 * Handles the Weibo profile response requested by WeiboLogin.fetchUserProfile, the last step of
 * both Weibo login paths. It fills nickname, gender and avatar into the PlatformObj passed at
 * construction. It then broadcasts success, refreshes the login through LoginManager, and sends a
 * follow request with the current token. A response that is not valid JSON, or a request error,
 * broadcasts failure instead.
 */
package com.torbedex.lift.login;

import android.content.Context;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoCallback implements RequestListener {
    
    final WeiboLogin weiboLogin;
    final PlatformObj platformObj;
    final Context context;
    
    WeiboUserInfoCallback(WeiboLogin weiboLogin, PlatformObj platformObj, Context context) {
        this.weiboLogin = weiboLogin;
        this.platformObj = platformObj;
        this.context = context;
    }

    @Override
    public void onComplete(String response) {
        try {
            // A response that is not valid JSON throws here, before any field is set, and ends in
            // the failure broadcast.
            JSONObject obj = new JSONObject(response);
            platformObj.nickname = obj.optString("screen_name");
            String gender = obj.optString("gender");
            // Only "m" gives 0; any other value, or a missing gender, gives 1.
            if ("m".equals(gender))
                platformObj.gender = 0; // 男
            else
                platformObj.gender = 1; // 女
            platformObj.avatarUrl = obj.optString("avatar_large");
            // avatar_hd is used only when avatar_large is empty.
            if (TextUtils.isEmpty(platformObj.avatarUrl)) {
                platformObj.avatarUrl = obj.optString("avatar_hd");
            }
            LoginManager.getInstance().broadcastLoginSuccess(context, platformObj);
            LoginManager.getInstance().refreshLogin(context, platformObj);
            
            // This runs after the success broadcast, using the token stored on WeiboLogin rather
            // than anything in platformObj.
            WeiboLogin.followAuthor(context, weiboLogin.accessToken);
            
        } catch (JSONException e) {
            LoginManager.getInstance().broadcastLoginFailure(context);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        LoginManager.getInstance().broadcastLoginFailure(context);
    }

}
