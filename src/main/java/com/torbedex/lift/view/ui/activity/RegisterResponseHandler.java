/*
 * Completes a registration request from RegisterActivity. A parsed, successful reply with a Value
 * logs the new user in and saves the username, password and returned UserId as a platform record.
 * It then toasts a congratulation, broadcasts global_account_login and leaves the screen. A parsed
 * reply that failed shows the response error, and other statuses do nothing beyond the cleanup.
 * The progress dialog and registerRequest are cleared on every path.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;

import com.gohkd.lift.R;
import com.torbedex.lift.PlatformStorage;
import com.torbedex.lift.http.response.IRegisterRes;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.PlatformObj;
import com.torbedex.lift.view.model.UserSession;
import com.loopj.android.http.GsonHttpResponseHandler;

class RegisterResponseHandler extends GsonHttpResponseHandler {
    final RegisterActivity activity;
    final String password;
    final String username;

    /**
     * Passing the username and password the other way round stores swapped credentials.
     */
    RegisterResponseHandler(RegisterActivity registerActivity, Class cls, String username, String password) {
        super(cls);
        this.activity = registerActivity;
        this.username = username;
        this.password = password;
    }

    public void handleResponse(String url, int statusCode, IRegisterRes response, String raw) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess() || response.Value == null) {
                    this.activity.showResponseError(response);
                    break;
                } else {
                    // The login type is set to 0 before UserSession.login, so the session sees the
                    // same 0 that is given to the PlatformObj below.
                    response.Value.loginType = 0;
                    UserSession.getInstance().login(this.activity, response.Value);
                    PlatformObj platformObj = new PlatformObj(0);
                    platformObj.username = this.username;
                    platformObj.password = this.password;
                    platformObj.userId = response.Value.UserId;
                    // The record is saved after the session login and takes its userId from the
                    // same reply, so the session and the stored record refer to one user.
                    PlatformStorage.savePlatformObj(this.activity, platformObj);
                    ToastUtils.showToastRes(this.activity, R.string.congratulations_registered_successfully);
                    this.activity.sendBroadcast(new Intent("global_account_login"));
                    this.activity.onBackPressed();
                    break;
                }
        }
        this.activity.dismissProgressDialog();
        this.activity.registerRequest = null;
    }

    @Override
    public void onActionMsg(String url, int statusCode, Object response, String raw) {
        handleResponse(url, statusCode, (IRegisterRes) response, raw);
    }
}
