// Stand-in for the QQ SDK (com.tencent.connect): the user-profile call. Tencent's server can't be
// had here, so it fails with a UiError through the listener; see com.tencent.tauth.Tencent.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new UiError(-6, "Tencent's server can't be reached", null)));
    }
}
