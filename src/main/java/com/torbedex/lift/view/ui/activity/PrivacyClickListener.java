/*
 * Lets the user pick one of three privacy levels on PrivacySelActivity and save it. The three
 * views set privacy to 0, 1 or 2 and refresh the selection. Save sends the choice only when it
 * differs from getPrivacy(); otherwise it simply goes back.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class PrivacyClickListener implements View.OnClickListener {
    final PrivacySelActivity activity;

    PrivacyClickListener(PrivacySelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_1:
                activity.privacy = 0;
                activity.updateSelection();
                break;

            case R.id.view_2:
                activity.privacy = 1;
                activity.updateSelection();
                break;

            case R.id.view_3:
                activity.privacy = 2;
                activity.updateSelection();
                break;

            case R.id.btnTopRightBtn:
                // Tapping save with the level that is already stored makes no request.
                if (activity.getPrivacy() != activity.privacy) {
                    activity.updatePrivacy(activity.privacy);
                } else {
                    activity.onBackPressed();
                }
                break;

            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            default:
                break;
        }
    }
}
