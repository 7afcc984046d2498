// Stand-in for the Weibo SDK (com.sina.weibo.sdk), a remote service that can't be had here: the
// settings of an authorization, which the stand-in SsoHandler never uses.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
