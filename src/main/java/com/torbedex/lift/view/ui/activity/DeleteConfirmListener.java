/*
 * Positive-button handler for the delete-comment dialog. It closes the dialog, asks the activity
 * to delete the reply text for the held item, and then redraws the list.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.model.bean.SquareInfo;

/**
 * 功能描述：删除确认监听器
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final SquareItemActivity activity;

    final SquareInfo info;

    final String content;

    DeleteConfirmListener(SquareItemActivity activity, SquareInfo info, String content) {
        this.activity = activity;
        this.info = info;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deleteReply(info, content);
        activity.adapter.notifyDataSetChanged();
    }

}
