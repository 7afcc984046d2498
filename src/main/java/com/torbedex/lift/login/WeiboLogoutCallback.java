/*
 * Reads the Weibo logout response and clears WeiboLogin's accessToken when the server confirms the
 * logout. With no error field, a result of "true" clears the token. With an error, only error_code
 * 21317 clears it. Other responses, parse errors and request exceptions leave the token in place.
 */
package com.torbedex.lift.login;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLogoutCallback implements RequestListener {

    final WeiboLogin weiboLogin;
    
    WeiboLogoutCallback(WeiboLogin weiboLogin) {
        this.weiboLogin = weiboLogin;
    }
    
    @Override
    public void onComplete(String response) {
        
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);

                // isNull is also true when the key is absent, so a response without an error field
                // is read as a normal result.
                if (obj.isNull("error")) {
                    // A missing result throws JSONException, which is printed below and leaves the
                    // token set.
                    String value = obj.getString("result");
                    if ("true".equalsIgnoreCase(value)) {
                        weiboLogin.accessToken = null;
                    }
                } else {
                    String errorCode = obj.getString("error_code");    // 返回的错误代码
                    if (errorCode.equals("21317")) {
                        weiboLogin.accessToken = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }

}
