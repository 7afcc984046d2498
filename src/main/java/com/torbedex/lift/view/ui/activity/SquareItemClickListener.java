/*
 * Opens the message detail screen for the tapped row. The row's SquareInfo is placed in
 * TransientStore under key 8, the same key passed to openActivity.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.utils.TransientStore;

/**
 * 功能描述：Item点击监听器
 */
class SquareItemClickListener implements AdapterView.OnItemClickListener {

    final SquareItemActivity activity;

    SquareItemClickListener(SquareItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null adapter or list, an empty list, or a position outside the list opens nothing.
        if ((activity.adapter != null) &&
                (activity.squareInfos != null) &&
                (activity.squareInfos.size() != 0) &&
                (position >= 0) && (position < activity.squareInfos.size())) {
            TransientStore.put(8, activity.squareInfos.get(position));
            activity.openActivity(MsgDetailActivity.class, 8);
        }
    }

}
