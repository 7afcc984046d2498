/*
 * Debounces typing in the search box through the activity's handler. Each change cancels the
 * pending searchRunnable, then reposts it at once for empty text or after 800 ms otherwise.
 */
package com.torbedex.lift.view.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchForTextWatcher implements TextWatcher {
    final SearchForActivity activity;

    SearchForTextWatcher(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing first keeps at most one run queued. Typing "abc" quickly leads to a single run
        // 800 ms after the "c".
        this.activity.handler.removeCallbacks(this.activity.searchRunnable);
        if (s.toString().length() == 0) {
            this.activity.handler.post(this.activity.searchRunnable);
        } else {
            this.activity.handler.postDelayed(this.activity.searchRunnable, 800);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
