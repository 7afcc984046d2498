/*
 * Asks for the next page of search results when the more view in SearchForActivity is clicked.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;

class SearchClickMoreListener implements View.OnClickListener {
    final SearchForActivity activity;

    SearchClickMoreListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is requested once reachedEnd is set or while the list is empty. The list size is
        // the start offset, so with 20 habits shown the next request starts at 20.
        if (!this.activity.reachedEnd && this.activity.adapter != null && this.activity.habits != null && this.activity.habits.size() != 0) {
            String obj = this.activity.etSearch.getText().toString();
            if (obj == null || obj.trim().length() == 0) {
                ToastUtils.showToastRes(this.activity, R.string.please_input_context);
            } else {
                this.activity.searchKeyword(obj, this.activity.habits.size(), false);
            }
        }
    }
}
