/*
 * Dismisses the dialog whichever button was pressed, and does nothing else.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class MainHomeDialogClickListener implements DialogInterface.OnClickListener {

    final MainHomeActivity activity;

    MainHomeDialogClickListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
