/*
 * On a pull-to-refresh gesture, reruns the current keyword from offset 0. reachedEnd is cleared
 * first, so paging can go on after the new results arrive.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class SearchPullUpListener implements OnLoadListener<ListView> {
    final SearchForActivity activity;

    SearchPullUpListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> ptrb) {
        String obj = this.activity.etSearch.getText().toString();
        if (obj == null || obj.trim().length() == 0) {
            ToastUtils.showToastRes(this.activity, R.string.please_input_context);
            // With blank input no request is sent, so the refreshing state is closed here
            // directly.
            this.activity.listView.onRefreshComplete();
            return;
        }
        this.activity.reachedEnd = false;
        this.activity.searchKeyword(obj, 0, false);
    }
}
