/*
 * Cancel button of SquareItemActivity's delete dialog: it dismisses the dialog and ignores which
 * button fired, so the item is left as it was.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

/**
 * 功能描述：取消删除监听器，只关闭对话框
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {

    final SquareItemActivity activity;

    DeleteCancelListener(SquareItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
