/*
 * Loads the next page of friend search results, using the current result count as the offset. With
 * 20 results shown, for example, the next search starts at 20. Nothing happens once reachedEnd is
 * set, when there are no results yet, or when the search text is blank.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.bean.FollowInfo;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

import java.util.ArrayList;

class FriendsLoadMoreListener implements LoadMoreListener
{
	final AddFriendsActivity activity;
	FriendsLoadMoreListener(AddFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore()
	{
		if(activity.reachedEnd != true && activity.adapter != null)
		{
			ArrayList<FollowInfo> followList = activity.adapter.getFollowList();
			if(followList != null && followList.size() != 0)
			{
				String text = activity.searchInput.getText().toString();
				if(text != null && text.trim().length() != 0)
				{
					AddFriendsActivity.searchFriends(this.activity, text, followList.size(), false);
				}
			}
		}
	}
}
