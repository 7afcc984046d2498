/*
 * Handles choices in the annotation screen's picker dialog: choice 0 picks a photo and choice 1
 * takes a new one. Any choice dismisses the dialog, and positionId is not used.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.ItemChoiceListener;

class AnnotationChoiceListener implements ItemChoiceListener {
	final AnnotationActivity activity;
	AnnotationChoiceListener(AnnotationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemChoose(DialogInterface dialog, int which, int positionId) {
		if (which == 0) {
			activity.pickPhoto();
		} else if (which == 1) {
			activity.takePhoto();
		}
		dialog.dismiss();
	}
}
