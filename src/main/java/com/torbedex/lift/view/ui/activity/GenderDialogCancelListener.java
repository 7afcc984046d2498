/*
 * Negative button of the gender dialog: it only dismisses the dialog, so the displayed gender
 * stays as it was and no profile update is sent.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.NegativeButtonListener;

class GenderDialogCancelListener implements NegativeButtonListener {
    final UserInfoActivity activity;

    GenderDialogCancelListener(UserInfoActivity useinfoactivity) {
        activity = useinfoactivity;
    }

    @Override
    public void onNegativeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
