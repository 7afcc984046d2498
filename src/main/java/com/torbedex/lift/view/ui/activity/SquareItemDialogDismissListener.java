/*
 * Button handler for a dialog opened by SquareItemActivity: any button only dismisses it, so the
 * activity's state and data stay unchanged.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

/**
 * 功能描述：关闭dialog点击监听器
 */
class SquareItemDialogDismissListener implements DialogInterface.OnClickListener {

    final SquareItemActivity activity;

    SquareItemDialogDismissListener(SquareItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; no other state changes.
        dialog.dismiss();
    }

}
