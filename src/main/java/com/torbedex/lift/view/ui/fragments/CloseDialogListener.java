package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

/**
 * Dialog button handler that dismisses its dialog, whichever button was pressed.
 */
class CloseDialogListener implements DialogInterface.OnClickListener {
    final SquareFragment fragment;

    CloseDialogListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
