/*
 * Callback for a tapped row, passed the dialog, the tapped position and the dialog's style code.
 */
package com.torbedex.lift.view.widget;

import android.content.DialogInterface;

public interface ItemChoiceListener {
	void onItemChoose(final DialogInterface dialog, final int checkedItem, final int style);
}
