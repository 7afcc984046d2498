/*
 * Opens the profile of a tapped person in the follow list. A FriendUserBasicInfo built from the
 * row is passed under TransientStore key 9 and also kept in the activity's pendingInfo.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
	
	final FollowActivity activity;

	FollowItemClickListener(FollowActivity owner) {
		this.activity = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (activity.adapter == null || activity.followList == null || activity.followList.size() == 0) return;

		// Positions are offset by one, so position 1 is followList index 0; position 0 or one past
		// the end is ignored.
		int index = position - 1;
		if (index < 0 || index >= activity.followList.size()) return;
		
		FollowInfo info = activity.followList.get(index);
		// the own entry does not open a profile
		if (info.UserId.equals(UserSession.getInstance().getUserId())) {
			return;
		}
		
		activity.pendingInfo = FriendUserBasicInfo.createFriendUser(info);
		TransientStore.put(9, activity.pendingInfo);
		activity.openActivity(PersonalInfoActivity.class, 9);
	}
}
