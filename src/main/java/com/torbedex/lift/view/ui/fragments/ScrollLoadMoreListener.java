/*
 * Load-more callback with the same checks as LoadMoreClickListener. Nothing happens once hasLoaded
 * is set or before the adapter exists, and the last group must hold at least one item. Only then
 * is showProgressDialog called with the value updateLastGenId returns.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

import java.util.ArrayList;

class ScrollLoadMoreListener implements LoadMoreListener {
    final SquareFragment fragment;

    ScrollLoadMoreListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onLoadMore() {
        if (!this.fragment.hasLoaded && this.fragment.adapter != null) {
            ArrayList<ArrayList<SquareInfo>> listOfInfo = this.fragment.adapter.getGroups();
            if (listOfInfo.size() != 0) {
                ArrayList<SquareInfo> lastItem = listOfInfo.get(listOfInfo.size() - 1);
                if (lastItem.size() != 0) {
                    this.fragment.showProgressDialog(this.fragment.updateLastGenId(listOfInfo), false);
                }
            }
        }
    }
}
