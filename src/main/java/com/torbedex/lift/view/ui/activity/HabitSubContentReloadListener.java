/*
 * Reloads the list from offset 0 when pull-to-refresh starts. reachedEnd is cleared first, so
 * load-more works again after an earlier response ended paging.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class HabitSubContentReloadListener implements OnLoadListener<ListView> {
    final HabitSubContentActivity activity;

    HabitSubContentReloadListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.reachedEnd = false;
        activity.loadHabits(0, false);
    }
}
