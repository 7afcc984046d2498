// Stand-in for the QQ SDK (com.tencent.tauth), which needs the QQ app and Tencent's servers. It
// answers as a phone without the QQ app and without a connection to those servers: login and share
// fail with a UiError through the listener, later on the main thread. The session (open id, token,
// expiry) is kept locally as the real SDK keeps it. No network call is made.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final String appId;
    private QQToken token;

    private Tencent(String appId) {
        this.appId = appId;
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void logout(Context context) {
        token = new QQToken(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        postError(listener, "QQ is not installed and its server can't be reached");
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        postError(listener, "QQ is not installed");
    }

    /** No QQ app ever answers, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void postError(final IUiListener listener, final String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-6, message, null)));
    }
}
