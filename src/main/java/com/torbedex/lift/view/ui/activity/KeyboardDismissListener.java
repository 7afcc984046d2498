/*
 * Key listener for the comment input. On the back key it closes the activity's popup window, if
 * there is one, and hides the soft keyboard bound to the edit text.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 功能描述：键盘点击监听器
 */
class KeyboardDismissListener implements View.OnKeyListener {

    final SquareItemActivity activity;

    final EditText editText;

    KeyboardDismissListener(SquareItemActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != activity.popupWindow) {
                activity.popupWindow.dismiss();
            }
            activity.inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the back key still reaches the normal
        // handling.
        return false;
    }

}
