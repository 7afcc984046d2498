/*
 * Runs the friend search for the current text from offset 0. With blank text, it instead clears
 * the search results and shows the followed users again. When no adapter exists yet, a search runs
 * even for blank text, because the restore branch needs the adapter.
 */
package com.torbedex.lift.view.ui.activity;

class SearchRunnable implements Runnable
{
	final AddFriendsActivity activity;
	SearchRunnable(AddFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		String text = activity.searchInput.getText().toString();
		if(text != null && (text.trim().length() != 0 || activity.adapter == null))
		{
			AddFriendsActivity.searchFriends(this.activity, text, 0, false);
		}
		else
		{
			activity.reachedEnd = false;
			activity.searchResults.clear();
			activity.adapter.setFollowList(activity.followUsers);
			activity.adapter.notifyDataSetChanged();
			activity.updateFooter();
		}
	}
}
