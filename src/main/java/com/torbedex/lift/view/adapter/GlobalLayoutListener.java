/*
 * Runs once after the next layout pass to size an annotation image: it reads the measured width of
 * the image view and sets the height to three quarters of it.
 */
package com.torbedex.lift.view.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AnnotationViewHolder holder;
	final LinearLayout.LayoutParams params;
	final HabitAnnotationAdapter adapter;
	
	GlobalLayoutListener(HabitAnnotationAdapter owner, AnnotationViewHolder holder1, LinearLayout.LayoutParams params1) {
		this.adapter = owner;
		holder = holder1;
		params = params1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// The removal method was renamed at API 16; removing first keeps later layout passes from
		// running this again.
		if (Build.VERSION.SDK_INT >= 16) {
			holder.iconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			holder.iconView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		params.width = holder.iconView.getWidth();
		// A measured width of 400 gives a height of 300. These params are the view's own object,
		// so requestLayout applies them.
		params.height = params.width * 3 / 4;
		holder.iconView.requestLayout();
	}

}
