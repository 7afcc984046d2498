/*
 * Drives QQ login through the Tencent SDK. login starts interactive authorization, and
 * restoreSession reuses a stored openId and token. Both paths continue into fetchUserInfo once the
 * session is valid. The tencent and platformObj fields are package-visible because
 * TencentLoginListener and TencentUserInfoListener read and fill them from SDK callbacks.
 * handleActivityResult passes the host activity's results to the SDK. logout clears both fields,
 * so the next login creates a fresh SDK instance.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.view.model.PlatformObj;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;

public class TencentLogin {
    
    Tencent tencent;
    PlatformObj platformObj;
    
    /**
     * Without a valid session, this falls back to a new interactive login instead of requesting
     * the profile.
     */
    final void fetchUserInfo(Activity activity) {
        if (tencent != null && tencent.isSessionValid()) {       
            UserInfo userInfo = new UserInfo(activity, tencent.getQQToken());
            userInfo.getUserInfo(new TencentUserInfoListener(this, activity));
        } else {
            login(activity);
        }
    }
    
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Before any login, or after logout, there is no SDK instance and results are ignored.
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    public void login(Activity activity) {
        
        // The SDK instance is created once and reused until logout sets it back to null.
        if (tencent == null) {
            tencent = Tencent.createInstance("TENCENT_APP_ID", activity);
        }
            
        tencent.login(activity, "all", new TencentLoginListener(this, activity));
    }
    
    public void restoreSession(Activity activity, PlatformObj platformObj) {
        
        if (platformObj == null || activity == null) {
            return ;
        }
        
        this.platformObj = platformObj;
        if (tencent == null) {
            tencent = Tencent.createInstance("TENCENT_APP_ID", activity);
        }
        
        // All three stored fields must be present, or failure is broadcast at once; expiresAt is
        // handed to the SDK as a decimal string.
        if (!TextUtils.isEmpty(platformObj.openId)
                && !TextUtils.isEmpty(platformObj.accessToken)
                && platformObj.expiresAt > 0) {
            tencent.setOpenId(platformObj.openId);
            tencent.setAccessToken(platformObj.accessToken, Long.toString(platformObj.expiresAt));
        
            // The login-cancel broadcast comes before the profile request; TencentUserInfoListener
            // broadcasts the final success or failure.
            if (tencent != null && tencent.isSessionValid()) {
                LoginManager.getInstance().broadcastLoginCancel(activity);
                fetchUserInfo(activity);
            } else {
                LoginManager.getInstance().broadcastLoginFailure(activity);
            }
        } else {
            LoginManager.getInstance().broadcastLoginFailure(activity);
        }
    }
    
    public void logout(Context context) {
        
        if (tencent != null && context != null) {
            tencent.logout(context);
        } 
        // Both fields are cleared even when context is null and the SDK logout is skipped.
        tencent = null;
        platformObj = null;
    }
}
