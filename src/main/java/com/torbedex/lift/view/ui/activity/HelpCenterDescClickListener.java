/*
 * Handles taps on the FAQ answer screen. Only the top-left image acts, returning to the previous
 * screen, and every other view id is ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class HelpCenterDescClickListener implements View.OnClickListener {
    final HelpCenterDescActivity activity;

    HelpCenterDescClickListener(HelpCenterDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            default:
                break;
        }

    }
}
