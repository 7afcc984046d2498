/*
 * Handles the reply to the silent login that LoginManager makes from a stored account and
 * password. Success marks the user as type 0, opens the session, stores the returned user id with
 * the saved platform object and broadcasts "global_account_login". A parsed failure broadcasts the
 * server's ExceptionMsg, and any other code broadcasts a login failure. Unlike
 * ActivityLoginFinishHandler, it returns straight from each branch and touches no progress dialog,
 * because this path shows none.
 */
package com.torbedex.lift;

import android.app.Activity;
import android.content.Intent;

import com.torbedex.lift.http.response.ILoginRes;
import com.torbedex.lift.view.model.PlatformObj;
import com.torbedex.lift.view.model.UserSession;
import com.loopj.android.http.GsonHttpResponseHandler;

class ActivityLoginHandler extends GsonHttpResponseHandler {
    final LoginManager loginManager;
    final Activity activity;
    final PlatformObj platformObj;

    ActivityLoginHandler(LoginManager loginManager, Class cls, Activity activity, PlatformObj platformObj) {
        super(cls);
        this.loginManager = loginManager;
        this.activity = activity;
        this.platformObj = platformObj;
    }

    public void handleResponse(String act, int code, ILoginRes response, String error) {
        switch (code) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess() || response.Value == null) {
                    loginManager.broadcastErrorMessage(activity, response == null ? null : response.ExceptionMsg);
                    return;
                }
                response.Value.loginType = 0;
                UserSession.getInstance().login(activity, response.Value);
                this.platformObj.userId = response.Value.UserId;
                // Re-saving keeps the stored credentials, because a type-0 save writes the
                // username and password back.
                PlatformStorage.savePlatformObj(activity, this.platformObj);
                this.activity.sendBroadcast(new Intent("global_account_login"));
                return;
            default:
                loginManager.broadcastLoginFailure(activity);
                return;
        }
    }

    @Override
    public void onActionMsg(String act, int code, Object data, String error) {
        handleResponse(act, code, (ILoginRes) data, error);
    }
}
