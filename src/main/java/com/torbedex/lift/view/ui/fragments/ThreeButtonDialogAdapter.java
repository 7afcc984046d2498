package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.ItemChoiceListener;

class ThreeButtonDialogAdapter implements ItemChoiceListener {
	final PersonalFragment owner;

	ThreeButtonDialogAdapter(PersonalFragment paramPersonalFragment) {
		owner = paramPersonalFragment;
	}

	@Override
	public void onItemChoose(DialogInterface paramDialogInterface,
			int paramInt1, int paramInt2) {
		// Choice 0 picks a photo, 1 takes one (R.array.picture_opt); any other choice only closes.
		// The dialog is dismissed every time.
		if (paramInt1 == 0) {
			owner.pickPhoto();
		} else if (paramInt1 == 1) {
			owner.takePhoto();
		}
		paramDialogInterface.dismiss();
	}
}
