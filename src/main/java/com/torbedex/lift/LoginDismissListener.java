/*
 * Broadcasts a login failure for the activity each time the progress dialog it is attached to is
 * dismissed, whatever caused the dismissal.
 */
package com.torbedex.lift;

import android.app.Activity;
import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginManager loginManager;
    final Activity activity;

    LoginDismissListener(LoginManager loginManager, Activity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        loginManager.broadcastLoginFailure(activity);
    }
}
