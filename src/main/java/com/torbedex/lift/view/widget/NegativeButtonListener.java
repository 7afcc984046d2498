/*
 * Callback for the dialog's negative button, passed the dialog and its style code.
 */
package com.torbedex.lift.view.widget;

import android.content.DialogInterface;

public interface NegativeButtonListener {
	void onNegativeClick(final DialogInterface dialog, int style);
}
