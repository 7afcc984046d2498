/*
 * Handles clicks on the follow screen: the top left image goes back, and an add button toggles
 * following for the row whose position is stored in its tag, once the login check passes.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.FollowInfo;

class FollowClickListener implements View.OnClickListener {
	
	final FollowActivity activity;

	FollowClickListener(FollowActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		case R.id.tvAdd:
			if (!activity.checkLogin()) return;
			
			final int position = (Integer) view.getTag(R.id.tvAdd);
			// A position at or beyond the list size is skipped.
			if (activity.followList.size() > position) {
				FollowInfo info = activity.followList.get(position);
				int action = info.isFollow() ? 4 : 1;		// 1关注 4取消关注
				activity.toggleFollow(info, action);
			}
			break;
		}
	}
}
