/*
 * Dispatches the annotation screen's clicks: back, submitting the message, clearing the picked
 * image and its temp files, opening the photo picker, and flipping the popupDisabled flag.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class AnnotationClickListener implements View.OnClickListener {
	final AnnotationActivity activity;

	AnnotationClickListener(AnnotationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		case R.id.btnTopRightBtn:
			// The keyboard is hidden before a submit or before the picker dialog opens.
			activity.hideInputMethodManager(activity.inputView);
			activity.submitMsg();
			break;
		case R.id.ivDel:
			activity.deleteTempFiles();
			// Temp files are deleted first; the null bitmap then clears the preview.
			activity.setPickBitmap(null);
			break;
		case R.id.ivIcon:
			activity.hideInputMethodManager(activity.inputView);
			activity.showPickerDialog();
			break;
		case R.id.ivSlide:
			activity.popupDisabled = !activity.popupDisabled;
			activity.updatePopupCheck();
			break;
		}
	}

}
