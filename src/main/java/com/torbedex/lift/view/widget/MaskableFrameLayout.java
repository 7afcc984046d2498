/*
 * A FrameLayout with nothing of its own but the two standard constructors, for code and for XML
 * inflation.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds a note's photo. */
public class MaskableFrameLayout extends FrameLayout {

	public MaskableFrameLayout(Context context) {
		super(context);
	}

	public MaskableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
