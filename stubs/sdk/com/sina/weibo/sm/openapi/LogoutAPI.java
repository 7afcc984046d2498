// Stand-in for the Weibo SDK's logout API (com.sina.weibo.sm.openapi). Like every open-API call
// here it fails through the listener; see com.sina.weibo.sdk.openapi.AbsOpenAPI.
package com.sina.weibo.sm.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AbsOpenAPI;

public class LogoutAPI extends AbsOpenAPI {

    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void logout(RequestListener listener) {
        requestAsync(API_SERVER + "/oauth2/revokeoauth2", "POST", listener);
    }
}
