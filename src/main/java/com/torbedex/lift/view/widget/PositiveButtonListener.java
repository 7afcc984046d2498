/*
 * Callback for the dialog's positive button, passed the dialog and its style code.
 */
package com.torbedex.lift.view.widget;

import android.content.DialogInterface;

public interface PositiveButtonListener {
	void onPositiveClick(final DialogInterface dialog, int style);
}
