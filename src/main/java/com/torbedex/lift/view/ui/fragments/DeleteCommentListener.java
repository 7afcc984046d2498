/*
 * Confirm button of the delete-comment dialog: it dismisses the dialog, sends the delete request
 * for the stored comment and redraws the square list.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.view.model.bean.SquareInfo;

class DeleteCommentListener implements DialogInterface.OnClickListener {

	final SquareFragment owner;
	final SquareInfo info;
	/**
	 * Comment id handed over from confirmDeleteComment and sent to deleteReply.
	 */
	final String content;

	DeleteCommentListener(SquareFragment owner, SquareInfo info, String content) {
		this.owner = owner;
		this.info = info;
		this.content = content;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.deleteReply(info, content);
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}

}
