/*
 * Cancels the fragment's pending upload request, if there is one, when the attached dialog is
 * dismissed, passing true so a request already running may be interrupted.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.view.model.HabitManager;

class CancelRequestOnDismissListener implements DialogInterface.OnDismissListener {
	final PersonalFragment owner;

	CancelRequestOnDismissListener(PersonalFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal, not only cancel, cancels the picture upload.
		if (owner.uploadRequest != null)
			owner.uploadRequest.cancel(true);
	}
}
