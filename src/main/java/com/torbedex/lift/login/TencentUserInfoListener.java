/*
 * Handles the QQ profile response requested by TencentLogin.fetchUserInfo, the last step of both
 * QQ login paths. A ret of 0 copies gender, nickname and avatar into the shared PlatformObj. It
 * then broadcasts success and refreshes the login through LoginManager. Any other outcome logs the
 * SDK out and broadcasts failure.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class TencentUserInfoListener implements IUiListener {
    
    final TencentLogin login;
    final Activity activity;

    TencentUserInfoListener(TencentLogin login, Activity activity) {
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
        // The default of -9999 makes a response without ret a failure, unlike
        // TencentLoginListener, where a missing ret counts as success.
        if (obj.optInt("ret", -9999) == 0) {
            if (login.platformObj == null)
                login.platformObj = new PlatformObj(1);
            
            // Only the exact string "男" gives 0; any other value, or a missing field, gives 1.
            login.platformObj.gender = "男".equals(obj.optString("gender")) ? 0 : 1;
            login.platformObj.nickname = obj.optString("nickname");
            String url = obj.optString("figureurl_qq_2");
            // figureurl_qq_1 is used only when figureurl_qq_2 is empty.
            if (TextUtils.isEmpty(url)) {
                url = obj.optString("figureurl_qq_1");
            }
            login.platformObj.avatarUrl = url;
            
            // Listeners hear of success before LoginManager refreshes the login with the same
            // object.
            LoginManager.getInstance().broadcastLoginSuccess(activity, login.platformObj);
            LoginManager.getInstance().refreshLogin(activity, login.platformObj);
        } else {
            if (login.tencent != null) {
                login.tencent.logout(activity);
            }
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
