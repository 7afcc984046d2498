/*
 * Loads the page after the last follow entry when clicked, using that entry's Id as the key;
 * nothing is requested once reachedEnd is set or the list is empty.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.torbedex.lift.view.model.bean.FollowInfo;

class FollowLoadMoreClickListener implements View.OnClickListener {
	
	final FollowActivity activity;

	FollowLoadMoreClickListener(FollowActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onClick(View view) {
		if(activity.reachedEnd || activity.adapter == null || activity.followList.size() == 0) return;
		
		FollowInfo last = activity.followList.get(activity.followList.size() - 1);
		activity.loadFollowList(last.Id, false);
	}
}
