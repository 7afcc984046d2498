package com.torbedex.lift.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Keeps a pager's horizontal drags from being taken by a scrolling parent while a finger is down.
 */
class PagerTouchListener implements View.OnTouchListener {

	final CustomViewPager pager;

	PagerTouchListener(CustomViewPager pager) {
		this.pager = pager;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ViewParent parent = pager.getParent();
		if (parent != null) {
			int action = event.getActionMasked();
			parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL);
		}
		// The pager still handles the event itself.
		return false;
	}
}
