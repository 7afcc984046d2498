package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class SettingDialogDismissListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingDialogDismissListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Whichever button fired, the dialog is only dismissed.
        dialogInterface.dismiss();
    }
}
