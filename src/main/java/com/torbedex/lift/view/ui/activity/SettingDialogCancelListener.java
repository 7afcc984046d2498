/*
 * Negative-button handler for a SettingActivity dialog. Pressing the button only dismisses the
 * dialog.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.NegativeButtonListener;

class SettingDialogCancelListener implements NegativeButtonListener {
    final SettingActivity activity;

    SettingDialogCancelListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
