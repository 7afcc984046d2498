/*
 * Makes the month pager square once its width is known, then stops listening.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class PagerSquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HabitResultsFragment fragment;

	PagerSquareLayoutListener(HabitResultsFragment fragment) {
		this.fragment = fragment;
	}			
	
	@Override
	public void onGlobalLayout() {
		// Removes itself first so the layout change below does not trigger it again; API levels
		// below 16 lack removeOnGlobalLayoutListener.
		if (Build.VERSION.SDK_INT < 16)
			fragment.viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		else
			fragment.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);

		// The cast requires a LinearLayout parent; the height copies the measured width.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragment.viewPager.getLayoutParams();
		params.height = params.width = fragment.viewPager.getWidth();
		fragment.viewPager.setLayoutParams(params);
	}
}
