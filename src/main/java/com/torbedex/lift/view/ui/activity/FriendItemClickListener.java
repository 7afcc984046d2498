/*
 * Opens the profile of a tapped person on the friends screen. It copies the row's FollowInfo
 * fields into a new FriendUserBasicInfo and keeps it as the activity's selectedUser. It then
 * stores that object in TransientStore under key 9 and opens PersonalInfoActivity. Taps on the
 * current user's own row do nothing.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;

import java.util.ArrayList;

class FriendItemClickListener implements AdapterView.OnItemClickListener
{
	final AddFriendsActivity activity;
	FriendItemClickListener(AddFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(this.activity.adapter != null)
        {
        	ArrayList<FollowInfo> followList = this.activity.adapter.getFollowList();
        	if(followList != null && followList.size() != 0)
        	{
        		// List positions run one ahead of follow-list indices. Position 1 maps to index 0,
        		// and position 0 fails the range check and is ignored.
        		int index = position - 1;
		        if(index >= 0 && index < followList.size())
		        {
		        	FollowInfo follow = followList.get(index);
		        	if(follow.UserId.equals(UserSession.getInstance().getUserId()) == false)
		        	{
		        		activity.selectedUser = new FriendUserBasicInfo();
		        		activity.selectedUser.UserId = follow.UserId;
		        		activity.selectedUser.NickName = follow.NickName;
		        		activity.selectedUser.Photo = follow.Photo;
		        		activity.selectedUser.Relation = follow.Relation;
		        		activity.selectedUser.PersonalitySignature = follow.PersonalitySignature;
		        		activity.selectedUser.CustomAddress = follow.CustomAddress;
		        		// extra keeps the whole FollowInfo alongside the copied fields.
		        		activity.selectedUser.extra = follow;
		        		TransientStore.put(9, activity.selectedUser);
		        		activity.openActivity(PersonalInfoActivity.class, 9);
		        	}
		        }
        	}
        }
    }
}
