/*
 * Receives the result of an update check started from SettingActivity.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
    final SettingActivity activity;

    UpdateCheckListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override // com.umeng.update.UmengUpdateListener
    public void onUpdateReturned(int i, UpdateResponse updateResponse) {
        switch (i) {
            // Only status 1 shows the prompt_nonewver toast. Every other status, and the
            // UpdateResponse itself, are ignored.
            case 1:
                ToastUtils.showToastRes(this.activity.getApplicationContext(), R.string.prompt_nonewver);
                return;
            default:
                return;
        }
    }
}
