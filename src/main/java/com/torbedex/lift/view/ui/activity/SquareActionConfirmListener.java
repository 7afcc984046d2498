/*
 * Confirms a delete dialog on MsgDetailActivity by closing it, then calling deleteReply with the
 * SquareInfo and text captured when the dialog was built. Dismissing first means the dialog is
 * gone before deleteReply runs.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.model.bean.SquareInfo;

class SquareActionConfirmListener implements DialogInterface.OnClickListener {
    final MsgDetailActivity activity;
    final SquareInfo info;
    final String content;

    SquareActionConfirmListener(MsgDetailActivity activity, SquareInfo info, String s) {
        this.activity = activity;
        this.info = info;
        this.content = s;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteReply(info, content);
    }
}
