/*
 * Generic dialog button handler for SettingActivity: it dismisses the dialog on any button and
 * changes no state.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDialogDismissListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Whichever button fired, the dialog is only dismissed.
        dialog.dismiss();
    }
}
