/*
 * Dialog button listener for the web screen that only dismisses its dialog.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class WebDialogDismissListener implements DialogInterface.OnClickListener {

    final WebViewActivity activity;

    WebDialogDismissListener(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
