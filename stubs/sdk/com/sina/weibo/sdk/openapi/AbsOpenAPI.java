// Stand-in for the Weibo SDK (com.sina.weibo.sdk): the base of the Weibo open-API calls. The Weibo
// server can't be had here, so every request fails with a WeiboException through the listener,
// later on the main thread, as a phone without a connection to it would see. No network call is
// made.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public abstract class AbsOpenAPI {

    protected static final String API_SERVER = "https://api.weibo.com/2";

    public AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    protected void requestAsync(final String url, String httpMethod, final RequestListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onWeiboException(
                    new WeiboException("The Weibo server can't be reached: " + url)));
        }
    }
}
