package com.torbedex.lift.http.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

/**
 * Weibo open-API call that makes the logged-in user follow another Weibo user. It goes through the
 * Weibo SDK, which answers through the listener.
 */
public class WeiboFollowRequest extends AbsOpenAPI {

    public WeiboFollowRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void follow(long uid, RequestListener listener) {
        requestAsync(API_SERVER + "/friendships/create.json?uid=" + uid, "POST", listener);
    }
}
