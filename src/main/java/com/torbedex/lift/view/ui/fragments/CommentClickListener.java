/*
 * Handles taps on a comment in the square list. After a login check it reads the group, item and
 * comment indexes stored as view tags. It then either asks to delete the comment when
 * isUserComment returns a key, or opens the reply input.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.SquareInfo;

import java.util.ArrayList;

class CommentClickListener implements View.OnClickListener {

	final SquareFragment owner;

	CommentClickListener(SquareFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.checkLogin()) {
			return;
		}
		int group = (Integer) v.getTag(R.id.view_1);
		int child = (Integer) v.getTag(R.id.view_2);
		int comment = (Integer) v.getTag(R.id.view_3);
		ArrayList<ArrayList<SquareInfo>> groups = owner.adapter
				.getGroups();
		// Out-of-range indexes end the tap silently; for example, group 3 with only 2 groups
		// returns here.
		if (groups.size() <= group) {
			return;
		}
		ArrayList<SquareInfo> ds = groups
				.get(group);
		if (ds.size() <= child) {
			return;
		}
		SquareInfo d = ds.get(child);
		String key = d.isUserComment(comment);
		if (key != null) {
			owner.confirmDeleteComment(d, key);
		} else {
			owner.showCommentInput(groups,
					group, child, comment);
		}
	}

}
