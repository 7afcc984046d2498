/*
 * Builds a modal progress dialog with a custom animated layout and an optional message.
 */
package com.torbedex.lift.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;

public class LoadingDialogs {

	/**
	 * show loading dialog
	 */
	public static ProgressDialog showLoading(Context ctx, String message, boolean cancelAble) {
		// show() creates and displays the dialog first; setContentView then swaps in the custom
		// layout, so the lookups below must come after it.
		ProgressDialog pDialog = ProgressDialog.show(ctx, "", "", true, cancelAble);
		pDialog.setCanceledOnTouchOutside(false);
		pDialog.setContentView(R.layout.process_dialog_loading);
		// Outside taps never dismiss; the back key dismisses only when cancelAble is true.
		pDialog.setOnKeyListener(new BackKeyBlocker(cancelAble));
		// Assumes the layout's ivIcon drawable is an AnimationDrawable; start is needed because it
		// does not run by itself.
		AnimationDrawable rocketAnimation = (AnimationDrawable) ((ImageView) pDialog.getWindow().findViewById(R.id.ivIcon)).getDrawable();
		rocketAnimation.start();

		// An empty or null message leaves the message view as the layout defines it.
		if (!TextUtils.isEmpty(message)) {
			TextView tvMsg = (TextView) pDialog.getWindow().findViewById(R.id.message_content);
			tvMsg.setText(message);
			tvMsg.setVisibility(View.VISIBLE);
		}
		return pDialog;
	}

}
