/*
 * Starts a fresh friend search when the keyboard's search action is pressed and the adapter
 * exists. The old results, the end-of-list flag and the footer are reset before the keyword is
 * checked. A blank keyword therefore still empties the list and only shows a prompt, while a
 * non-blank one requests page 0.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;

class AddFriendsEditorListener implements TextView.OnEditorActionListener {
    final AddFriendsActivity activity;

    AddFriendsEditorListener(AddFriendsActivity addfriendsactivity) {
        activity = addfriendsactivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && activity.adapter != null) {
            activity.hideInputMethodManager(activity.searchInput);
            activity.reachedEnd = false;
            activity.searchResults.clear();
            activity.adapter.notifyDataSetChanged();
            activity.updateFooter();
            String keyword = activity.searchInput.getText().toString();
            if (keyword == null || keyword.trim().length() == 0) {
                ToastUtils.showToastRes(activity, R.string.please_input_context);
            } else {
                AddFriendsActivity.searchFriends(activity, keyword, 0, true);
            }
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }
}
