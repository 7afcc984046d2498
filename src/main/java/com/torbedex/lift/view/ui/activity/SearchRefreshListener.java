/*
 * When the list starts refreshing from the top, sets the header's last-update time to the time of
 * the last successful search.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.LoadingLayout;
import com.torbedex.lift.view.widget.pulltorefresh.OnRefreshListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.torbedex.lift.view.widget.pulltorefresh.RefreshMode;

class SearchRefreshListener implements OnRefreshListener<ListView> {
    final SearchForActivity activity;

    SearchRefreshListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase, LoadingLayout loadingLayout, RefreshMode refreshMode) {
        // Other refresh modes leave the label as it is. lastSearchTime is set by
        // SearchResponseHandler on each successful reply.
        if (refreshMode == RefreshMode.PULL_FROM_START) {
            this.activity.listView.setLastUpdateTime(this.activity.lastSearchTime);
        }
    }
}
