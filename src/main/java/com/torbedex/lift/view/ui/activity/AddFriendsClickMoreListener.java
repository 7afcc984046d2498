/*
 * Handles the list's "more" button on the add-friends screen by asking
 * AddFriendsActivity.searchFriends for the next page of the typed keyword, using the adapter's
 * current row count as the page index.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.bean.FollowInfo;

import java.util.ArrayList;

/**
 * Same paging as FriendsLoadMoreListener, but a blank query shows a toast instead of doing
 * nothing.
 */
class AddFriendsClickMoreListener implements View.OnClickListener
{
	final AddFriendsActivity activity;
	AddFriendsClickMoreListener(AddFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Nothing happens after the last page, before the adapter exists, or while the list is
		// empty.
		if(activity.reachedEnd != true && activity.adapter != null)
		{
			ArrayList<FollowInfo> followList = activity.adapter.getFollowList();
			if(followList != null && followList.size() != 0)
			{
				String text = activity.searchInput.getText().toString();
				if(text != null && text.trim().length() != 0)
				{
					// The row count is the offset: with 20 rows listed, the next page starts at
					// 20, and false skips the progress dialog.
					AddFriendsActivity.searchFriends(this.activity, text, followList.size(), false);
				}
				else
				{
		        	ToastUtils.showToastRes(activity, R.string.please_input_context);
				}
			}
		}
	}
}
