/*
 * Runs the debounced search. Empty text resets reachedEnd, the result list and its views, and any
 * other text searches from offset 0.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.TextUtils;

class SearchInputRunnable implements Runnable {
    final SearchForActivity activity;

    SearchInputRunnable(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void run() {
        String obj = this.activity.etSearch.getText().toString();
        if (TextUtils.isEmpty(obj)) {
            this.activity.reachedEnd = false;
            this.activity.habits.clear();
            this.activity.updateListVisibility();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.updateListState();
            return;
        }
        // The false flag sets this apart from the keyboard search, which passes true.
        this.activity.searchKeyword(obj, 0, false);
    }
}
