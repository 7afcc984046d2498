/*
 * On a pull from the start of the list, shows the activity's lastTime on the list view as the last
 * update time; other refresh modes are ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class HabitSubContentRefreshListener implements OnRefreshListener<ListView> {
    final HabitSubContentActivity activity;

    HabitSubContentRefreshListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView,
                          LoadingLayout layout, RefreshMode mode) {
        // lastTime is set when a search response succeeds, so this shows when the list last loaded
        // successfully.
        if (mode == RefreshMode.PULL_FROM_START) {
            activity.listView.setLastUpdateTime(activity.lastTime);
        }
    }
}
