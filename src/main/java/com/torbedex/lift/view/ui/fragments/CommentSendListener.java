/*
 * Sends the text typed into the comment popup, either as a new comment on a square item or as a
 * reply to one of its comments, and then closes the popup.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;
import android.widget.EditText;

import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.SquareInfo;

import java.util.ArrayList;

class CommentSendListener implements View.OnClickListener {

	final SquareFragment owner;
	final EditText editText;
	final ArrayList groups;
	final int group;
	final int child;
	/**
	 * -1 means a comment on the item itself; any other value indexes into that item's CommentList.
	 */
	final int comment;

	CommentSendListener(SquareFragment owner, EditText editText, ArrayList groups, int group, int child, int comment) {
		this.owner = owner;
		this.editText = editText;
		this.groups = groups;
		this.group = group;
		this.child = child;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		String body = editText.getText().toString();
		// Empty text does nothing and keeps the popup open. Non-empty text closes the popup even
		// when the indexes no longer match and nothing is posted.
		if (body.length() != 0) {
			if (groups.size() > group) {
				ArrayList<SquareInfo> ds = (ArrayList<SquareInfo>) groups
						.get(group);
				if (ds.size() <= child) {
					return;
				}
				SquareInfo d = ds.get(child);
				if (-1 == comment) {
					owner.postComment(d, null, body);
				} else {
					if (d.CommentList != null
							&& d.CommentList.size() > comment) {
						CommentObj com = d.CommentList
								.get(comment);
						owner.postComment(d, com, body);
					}
				}
			}
			if (owner.commentPopup != null) {
				owner.commentPopup.dismiss();
			}
		}
	}

}
