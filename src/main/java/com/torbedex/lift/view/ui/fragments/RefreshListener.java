/*
 * Pull-to-refresh handler. It clears hasLoaded so that loading more is allowed again, then calls
 * showProgressDialog with null where the load-more listeners pass an id.
 */
package com.torbedex.lift.view.ui.fragments;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class RefreshListener implements OnLoadListener<ListView> {
    final SquareFragment fragment;

    RefreshListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.hasLoaded = false;
        this.fragment.showProgressDialog(null, false);
    }
}
