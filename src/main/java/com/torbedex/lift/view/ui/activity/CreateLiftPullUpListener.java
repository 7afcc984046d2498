/*
 * Starts a fresh search from offset 0 when the list is pulled to refresh, clearing reachedEnd so
 * paging can work again; with an empty search box it posts message 0 to the activity's handler
 * instead.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.TextUtils;
import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class CreateLiftPullUpListener implements OnLoadListener<ListView> {
	
	final CreateLiftActivity activity;

	CreateLiftPullUpListener(CreateLiftActivity owner) {
		this.activity = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		String keywords = activity.searchInput.getText().toString();
		
		if (TextUtils.isEmpty(keywords)) {
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.reachedEnd = false;
			
			activity.searchHabits(keywords, 0, false);
		}
	}

}
