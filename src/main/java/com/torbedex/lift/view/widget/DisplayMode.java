package com.torbedex.lift.view.widget;

/** How CSLockPatternView colours the drawn pattern. */
public enum DisplayMode {
	Correct, Wrong
}
