// Stand-in for the Weibo SDK (com.sina.weibo.sdk): single sign-on. It answers as a phone without
// the Weibo app and without the Weibo server: authorization fails with a WeiboException through
// the listener, later on the main thread. No network call is made.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onWeiboException(
                new WeiboException("Weibo is not installed and its server can't be reached")));
    }

    /** No Weibo app ever answers, so there is no result to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
