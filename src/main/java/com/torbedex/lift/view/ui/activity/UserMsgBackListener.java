/*
 * Back button listener for the message screen; a tap acts like the system back key.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class UserMsgBackListener implements View.OnClickListener {
    final UserMsgActivity activity;

    UserMsgBackListener(UserMsgActivity usermsgactivity) {
        activity = usermsgactivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
