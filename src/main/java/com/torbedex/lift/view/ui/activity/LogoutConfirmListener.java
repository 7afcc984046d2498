/*
 * Confirms logout from SettingActivity. It ends the session, broadcasts global_account_exit,
 * dismisses the dialog and then leaves the screen.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.torbedex.lift.AppSessionManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LogoutConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppSessionManager.getInstance().logout(this.activity);
        this.activity.sendBroadcast(new Intent("global_account_exit"));
        dialog.dismiss();
        this.activity.onBackPressed();
    }
}
