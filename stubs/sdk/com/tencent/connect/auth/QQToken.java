// Stand-in for the QQ SDK (com.tencent.connect.auth): the session of a Tencent instance, kept
// locally; see com.tencent.tauth.Tencent.
package com.tencent.connect.auth;

import android.text.TextUtils;

public class QQToken {

    String openId;
    String accessToken;
    long expireTime;

    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn: seconds from now, as a decimal string. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expireTime;
    }
}
