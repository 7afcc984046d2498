/*
 * Closes the comment popup and hides the soft keyboard when the back key reaches the comment input
 * of MsgDetailActivity.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

class CommentInputKeyListener implements View.OnKeyListener {
    final MsgDetailActivity activity;
    final EditText editText;

    CommentInputKeyListener(MsgDetailActivity activity, EditText text) {
        this.activity = activity;
        this.editText = text;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key action is not checked, so this runs for both the press and the release of back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.commentPopup != null) {
                activity.commentPopup.dismiss();
            }
            activity.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so normal back handling still runs after
        // the cleanup.
        return false;
    }
}
