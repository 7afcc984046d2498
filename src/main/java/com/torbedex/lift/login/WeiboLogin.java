/*
 * Handles Weibo login, profile lookup, logout and a follow request through the Weibo SDK.
 * authorize runs SSO with a lazily built AuthInfo and SsoHandler, whose results must come back
 * through handleActivityResult. login instead rebuilds a token from stored PlatformObj fields.
 * Both paths end in fetchUserProfile, which uses the accessToken field set by WeiboAuthCallback or
 * login. WeiboLogoutCallback clears that field after a confirmed logout.
 */
package com.torbedex.lift.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbedex.lift.LoginManager;
import com.torbedex.lift.http.weibo.WeiboFollowRequest;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.PlatformObj;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sm.openapi.LogoutAPI;
import com.sina.weibo.sm.openapi.UsersAPI;

public class WeiboLogin {

    /**
     * Package-visible so the callbacks can set and clear it; fetchUserProfile, followAuthor
     * callers and logout read it.
     */
    Oauth2AccessToken accessToken;
    
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;
    
    /**
     * expiresAt is an absolute expiry in milliseconds; one 7200000 ms ahead gives 7200 seconds. Returns
     * null when uid or token is empty or the time has passed.
     */
    public static Oauth2AccessToken createTokenFrom(PlatformObj platformObj) {
        // Integer division truncates, so less than one second remaining counts as expired.
        long expiresSeconds = (platformObj.expiresAt - System.currentTimeMillis()) / 1000;
        if (platformObj.openId.length() <= 0 || platformObj.accessToken.length() <= 0 || expiresSeconds <= 0)
            return null;
        
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(platformObj.openId);
        token.setToken(platformObj.accessToken);
        token.setExpiresTime(platformObj.expiresAt);
        // Even after the checks above, the SDK's own validity test has the final say.
        if (token.isSessionValid()) {
            return token; 
        }
        return null;
    }
    
    public static void followAuthor(Context context, Oauth2AccessToken token) {

        WeiboFollowRequest request = new WeiboFollowRequest(context,
                "WEIBO_APP_KEY", token);
        // The follow result is discarded by WeiboNoopCallback.
        request.follow(Long.valueOf("1234567890"), new WeiboNoopCallback());
        
        // This runs right after the request is sent, without waiting for the follow to succeed.
        CommonUtils.requestAchieveTrigger(1);
    }

    final void fetchUserProfile(Context context, PlatformObj platformObj) {
        String id = platformObj.openId;
        // Throws NumberFormatException unless openId is a decimal uid. accessToken must be set before
        // this call.
        long uid = Long.valueOf(id);
        
        UsersAPI api = new UsersAPI(context, "WEIBO_APP_KEY", accessToken);
        // The response goes to WeiboUserInfoCallback, which fills this same PlatformObj.
        api.show(uid, new WeiboUserInfoCallback(this, platformObj, context));
    }
    
    /**
     * 此方法必须在宿主{@link Activity}的
     * {@link Activity#onActivityResult(int, int, Intent)}中回调
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        
        // Before authorize, or after logout, there is no handler and results are dropped.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }  
    
    public void authorize(Activity activity) {
        
        // Built lazily and reused until logout clears them. The result arrives through
        // handleActivityResult.
        if (authInfo == null) {
            authInfo = new AuthInfo(activity, "WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html", "all");
        }
        if (ssoHandler == null) {
            ssoHandler = new SsoHandler(activity, authInfo);
        }
        
        ssoHandler.authorize(new WeiboAuthCallback(this, activity));
    }
    
    public void logout(Context context) {
        // A server logout is requested only for a valid token; accessToken itself is cleared later
        // by WeiboLogoutCallback, not here.
        if (accessToken != null && accessToken.isSessionValid()) {
            LogoutAPI api = new LogoutAPI(context, "WEIBO_APP_KEY", accessToken);
            api.logout(new WeiboLogoutCallback(this));
        }
        // The handlers are dropped at once, so the next authorize builds new ones.
        ssoHandler = null;
        authInfo = null;
    }
    
    public void login(Context context, PlatformObj platformObj) {
        
        // This is the same expiry test as createTokenFrom, but the token is kept in the field and
        // the outcome is broadcast.
        long expiresSeconds = (platformObj.expiresAt - System.currentTimeMillis()) / 1000;
        if (platformObj.openId.length() > 0 && platformObj.accessToken.length() > 0 && expiresSeconds > 0) {
            accessToken = new Oauth2AccessToken();
            accessToken.setUid(platformObj.openId);
            accessToken.setToken(platformObj.accessToken);
            accessToken.setExpiresTime(platformObj.expiresAt);
            if (accessToken.isSessionValid()) {
                // The cancel broadcast comes first; WeiboUserInfoCallback sends the final success
                // or failure.
                LoginManager.getInstance().broadcastLoginCancel(context);
                fetchUserProfile(context, platformObj);
                return;
            }
        }
        // Reached when a stored field is empty, the time has passed, or the SDK rejects the token.
        LoginManager.getInstance().broadcastLoginFailure(context);
    }
}
