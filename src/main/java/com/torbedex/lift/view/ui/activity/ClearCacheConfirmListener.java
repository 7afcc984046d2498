/*
 * Handles the choice made in SettingActivity's clear-cache dialog: choice 0 starts a
 * ClearCacheTask on a new thread, and the dialog is dismissed whatever was chosen.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.ItemChoiceListener;

class ClearCacheConfirmListener implements ItemChoiceListener {
    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onItemChoose(DialogInterface dialog, int checkedItem, int style) {
        if (checkedItem == 0) {
            new Thread(new ClearCacheTask(this)).start();
        }
        dialog.dismiss();
    }
}
