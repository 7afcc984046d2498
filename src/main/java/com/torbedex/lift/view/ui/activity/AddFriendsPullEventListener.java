/*
 * Pull events on the add-friends list are answered by reading the activity's lastLoadTicks and
 * handing it to the list. Nothing is written back, so the time shown is whatever the activity last
 * stored there.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class AddFriendsPullEventListener implements OnRefreshListener<ListView> {

    final AddFriendsActivity activity;

    /**
     * Keeps the activity so each event can reach its list view and load time.
     */
    AddFriendsPullEventListener(AddFriendsActivity addFriendsActivity) {
        activity = addFriendsActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView, LoadingLayout layout, RefreshMode mode) {
        // Only a pull from the start shows the last-update time. Other refresh modes do nothing
        // here.
        if (mode == RefreshMode.PULL_FROM_START) {
            activity.listView.setLastUpdateTime(activity.lastLoadTicks);
        }
    }
}
