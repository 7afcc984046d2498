/*
 * Holds one annotation row's views, filled in by HabitAnnotationAdapter when the row is inflated
 * and cached as the row's tag; GlobalLayoutListener sizes its iconView.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.torbedex.lift.view.widget.MaskableFrameLayout;

class AnnotationViewHolder {
	public MaskableFrameLayout maskLayout;
	public ImageView iconView;
	public TextView monthView;
	public TextView dayView;
	public TextView contentView;
	final HabitAnnotationAdapter adapter;

	AnnotationViewHolder(HabitAnnotationAdapter owner) {
		this.adapter = owner;
	}
}
