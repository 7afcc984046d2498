/*
 * Starts a fresh search when the search box sends its editor action. It hides the keyboard,
 * empties and redraws the result list, and then searches from offset 0. For blank input it toasts
 * and shakes the field instead.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchForActivity activity;

    SearchEditorActionListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only action id 3 is handled, and any other action changes nothing.
        if (i == 3) {
            this.activity.hideInputMethodManager(this.activity.etSearch);
            this.activity.reachedEnd = false;
            this.activity.habits.clear();
            this.activity.adapter.notifyDataSetChanged();
            this.activity.updateListState();
            String obj = this.activity.etSearch.getText().toString();
            if (obj != null && obj.trim().length() != 0) {
                this.activity.searchKeyword(obj, 0, true);
            } else {
                ToastUtils.showToastRes(this.activity, R.string.please_input_context);
                this.activity.shake(this.activity.etSearch);
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
