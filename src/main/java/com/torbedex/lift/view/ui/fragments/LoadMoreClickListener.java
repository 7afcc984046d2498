/*
 * Tap handler for a load-more control. It does nothing once hasLoaded is set, before the adapter
 * exists, or when the last group is empty or missing. Otherwise it calls showProgressDialog with
 * the value that updateLastGenId derives from the adapter's groups.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.torbedex.lift.view.model.bean.SquareInfo;

import java.util.ArrayList;

class LoadMoreClickListener implements View.OnClickListener {
    final SquareFragment fragment;

    LoadMoreClickListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onClick(View v) {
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
