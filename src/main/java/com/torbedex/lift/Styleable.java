package com.torbedex.lift;

import com.gohkd.lift.R;

/** Attribute arrays of the app's own views, taken from the generated R (values/attrs.xml). */
public final class Styleable {

	/** Indexes 0-10 as RulerWheel reads them; see the rw_* attrs. */
	public static final int[] RulerWheel = R.styleable.RulerWheel;

	private Styleable() {
	}
}
