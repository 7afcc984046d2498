/*
 * Dialog button handler for MsgDetailActivity that only dismisses the dialog and takes no other
 * action on the press.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MsgDetailActivity activity;

    DialogDismissListener(MsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
