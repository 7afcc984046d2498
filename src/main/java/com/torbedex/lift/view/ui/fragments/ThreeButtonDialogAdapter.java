package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.ItemChoiceListener;

class ThreeButtonDialogAdapter implements ItemChoiceListener {
	final PersonalFragment owner;

	ThreeButtonDialogAdapter(PersonalFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onItemChoose(DialogInterface dialog,
			int checkedItem, int style) {
		// Choice 0 picks a photo, 1 takes one (R.array.picture_opt); any other choice only closes.
		// The dialog is dismissed every time.
		if (checkedItem == 0) {
			owner.pickPhoto();
		} else if (checkedItem == 1) {
			owner.takePhoto();
		}
		dialog.dismiss();
	}
}
