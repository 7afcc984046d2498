/*
 * Handles the server reply to an account-and-password login started by
 * LoginManager.loginWithAccount. On a parsed, successful reply that carries a Value, it marks the
 * user as login type 0, opens the session, records the returned user id in the platform object,
 * persists that object and broadcasts "global_account_login". A parsed failure broadcasts the
 * server's ExceptionMsg, and any other code broadcasts a login failure. In every case the progress
 * dialog of a BaseActivity or BaseFragmentActivity is then dismissed.
 */
package com.torbedex.lift;

import android.app.Activity;
import android.content.Intent;

import com.torbedex.lift.http.response.ILoginRes;
import com.torbedex.lift.view.model.PlatformObj;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.loopj.android.http.GsonHttpResponseHandler;

class ActivityLoginFinishHandler extends GsonHttpResponseHandler {
    final LoginManager loginManager;
    final Activity activity;
    final PlatformObj platformObj;

    ActivityLoginFinishHandler(LoginManager loginManager, Class cls, Activity activity, PlatformObj platformObj) {
        super(cls);
        this.loginManager = loginManager;
        this.activity = activity;
        this.platformObj = platformObj;
    }

    public void handleResponse(String act, int code, ILoginRes response, String error) {
        switch (code) {
            case CODE_PARSED:
                // A null response sends a null message; the order of the checks keeps isSuccess
                // from being called on null.
                if (response == null || !response.isSuccess() || response.Value == null) {
                    loginManager.broadcastErrorMessage(activity, response == null ? null : response.ExceptionMsg);
                    break;
                }
                response.Value.loginType = 0;
                UserSession.getInstance().login(activity, response.Value);
                platformObj.userId = response.Value.UserId;
                // Saving with type 0 stores the account and password held in platformObj and wipes
                // the token keys.
                PlatformStorage.savePlatformObj(activity, platformObj);
                activity.sendBroadcast(new Intent("global_account_login"));
                break;
            default:
                loginManager.broadcastLoginFailure(activity);
                break;
        }
        // Runs after both branches, which break rather than return, so the dialog closes on
        // success and failure alike.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        } else if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).dismissProgressDialog();
        }
    }

    @Override
    public void onActionMsg(String act, int code, Object data, String error) {
        handleResponse(act, code, (ILoginRes) data, error);
    }
}
