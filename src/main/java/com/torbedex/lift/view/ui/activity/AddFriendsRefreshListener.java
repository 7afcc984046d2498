/*
 * Handles pull-to-refresh on the friends list. With non-blank search text, it clears reachedEnd
 * and searches again from offset 0, without a progress indicator. With blank text, it only posts
 * message 0 to the activity's handler instead of searching.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class AddFriendsRefreshListener implements OnLoadListener<ListView>
{
	final AddFriendsActivity activity;
	AddFriendsRefreshListener(AddFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		String text = activity.searchInput.getText().toString();
		if(text != null && text.trim().length() != 0)
		{
			activity.reachedEnd = false;
			AddFriendsActivity.searchFriends(this.activity, text, 0, false);
		}
		else
		{
			activity.handler.sendEmptyMessage(0);
		}
	}
}
