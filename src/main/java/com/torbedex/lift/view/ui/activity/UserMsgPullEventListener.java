/*
 * When a pull from the top starts a refresh, this shows the list's last-updated time from
 * lastLoadTicks, which the list handler sets after each successful load. Other refresh modes are
 * ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class UserMsgPullEventListener implements OnRefreshListener<ListView> {
    final UserMsgActivity activity;

    UserMsgPullEventListener(UserMsgActivity usermsgactivity) {
        activity = usermsgactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView,
                  LoadingLayout loadingLayout, RefreshMode currentMode) {
        if (currentMode == RefreshMode.PULL_FROM_START) {
            activity.listView.setLastUpdateTime(activity.lastLoadTicks);
        }
    }
}
