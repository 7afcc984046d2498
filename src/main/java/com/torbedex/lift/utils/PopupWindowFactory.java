/*
 * Builds a full-width popup holding the input layout, set up to take focus and show the soft
 * keyboard.
 */
package com.torbedex.lift.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.gohkd.lift.R;

public class PopupWindowFactory {

	/**
	 * Returns null for a null activity or when any setup step throws, so callers must check before
	 * showing.
	 */
	public static PopupWindow createInputPopup(Activity activity) {
		PopupWindow popup = null;
		if (null != activity) {
			try {
				View view = activity.getLayoutInflater().inflate(R.layout.pop_input, null);
				popup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				popup.setAnimationStyle(R.style.pop_anim_style);
				popup.setOutsideTouchable(true);
				popup.setFocusable(true);
				// 0x000000 has alpha 0, a fully transparent background. PopupWindow needs a
				// background drawable for outside touches to dismiss it on older platform
				// versions.
				popup.setBackgroundDrawable(new ColorDrawable(0x000000));
				// INPUT_METHOD_NEEDED lets the keyboard open while the popup is focused, and
				// ADJUST_RESIZE resizes the window above the keyboard.
				popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				EditText editText = (EditText) view.findViewById(R.id.etInput);
				editText.setFocusable(true);
				editText.requestFocus();
				editText.setFocusableInTouchMode(true);
			} catch (Exception e) {
				popup = null;
			}
		}
		return popup;
	}

}
