/*
 * Handles the list's load-more event in SearchForActivity. It requests the next page, starting at
 * the number of habits already shown.
 */
package com.torbedex.lift.view.ui.activity;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

class SearchLoadMoreListener implements LoadMoreListener {
    final SearchForActivity activity;

    SearchLoadMoreListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void onLoadMore() {
        // reachedEnd is true once all results are loaded (see SearchResponseHandler), and then
        // no further page is requested.
        if (!this.activity.reachedEnd && this.activity.adapter != null && this.activity.habits != null && this.activity.habits.size() != 0) {
            String obj = this.activity.etSearch.getText().toString();
            // Blank input only toasts, even though the list may still hold results from an earlier
            // keyword, so paging stops until text is entered.
            if (obj == null || obj.trim().length() == 0) {
                ToastUtils.showToastRes(this.activity, R.string.please_input_context);
            } else {
                this.activity.searchKeyword(obj, this.activity.habits.size(), false);
            }
        }
    }
}
