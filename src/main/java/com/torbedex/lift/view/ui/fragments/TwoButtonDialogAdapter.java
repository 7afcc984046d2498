/*
 * Handles the negative button of a dialog by dismissing the dialog and doing nothing else.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.view.widget.NegativeButtonListener;

class TwoButtonDialogAdapter implements NegativeButtonListener {
  final PersonalFragment owner;

  TwoButtonDialogAdapter(PersonalFragment fragment)
  {
    owner = fragment;
  }

@Override
public void onNegativeClick(DialogInterface dialog, int which) {
	dialog.dismiss();
}
}
