package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.ItemChoiceListener;

class ClearCacheConfirmListener implements ItemChoiceListener {
    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onItemChoose(DialogInterface dialogInterface, int i, int i2) {
        // Choice 0 confirms, and the clearing runs on a new thread off the UI thread; the dialog
        // closes either way.
        if (i == 0) {
            new Thread(new ClearCacheTask(this)).start();
        }
        dialogInterface.dismiss();
    }
}
