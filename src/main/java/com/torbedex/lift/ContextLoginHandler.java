/*
 * Handles the reply to a platform login sent by LoginManager.refreshLogin. On a parsed, successful
 * reply with a Value, the user keeps the platform's own loginType, the returned user id goes into
 * the platform object, the session opens, the platform tokens are persisted and
 * "global_account_login" is broadcast. A parsed failure broadcasts ExceptionMsg, and other codes
 * broadcast a login failure. The progress dialog is dismissed only when LoginManager is not in a
 * silent login, which matches refreshLogin showing the dialog only in that case.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.Intent;

import com.torbedex.lift.http.response.ILoginRes;
import com.torbedex.lift.view.model.PlatformObj;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.loopj.android.http.GsonHttpResponseHandler;

class ContextLoginHandler extends GsonHttpResponseHandler {
    final LoginManager loginManager;
    final PlatformObj platformObj;
    final Context context;

    ContextLoginHandler(LoginManager loginManager, Class cls, PlatformObj platformObj, Context context) {
        super(cls);
        this.loginManager = loginManager;
        this.platformObj = platformObj;
        this.context = context;
    }

    public void handleResponse(String act, int code, ILoginRes response, String error) {
        switch (code) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess() || response.Value == null) {
                    loginManager.broadcastErrorMessage(context, response == null ? null : response.ExceptionMsg);
                    break;
                }
                UserInfo userInfo = response.Value;
                // Copies the type from platformObj rather than forcing 0, so a non-zero type makes
                // PlatformStorage save the open id and tokens instead of the account.
                userInfo.loginType = platformObj.loginType;
                this.platformObj.userId = userInfo.UserId;
                UserSession.getInstance().login(context, userInfo);
                PlatformStorage.savePlatformObj(context, platformObj);
                context.sendBroadcast(new Intent("global_account_login"));
                break;
            default:
                loginManager.broadcastLoginFailure(context);
                break;
        }
        // isLoggingIn is true during login(), where no dialog was shown, so there is nothing to
        // dismiss.
        if (!loginManager.isLoggingIn()) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).dismissProgressDialog();
            } else if (context instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) context).dismissProgressDialog();
            }
        }
    }

    @Override
    public void onActionMsg(String act, int code, Object data, String error) {
        handleResponse(act, code, (ILoginRes) data, error);
    }
}
