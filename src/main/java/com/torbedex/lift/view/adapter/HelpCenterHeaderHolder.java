/*
 * Wraps the inflated row in a new FrameLayout that becomes the holder's itemView. The row is added
 * at full width with a 25 dp top and bottom margin, converted to pixels by DensityUtils. The
 * holder keeps the row's tvName view.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.DensityUtils;

class HelpCenterHeaderHolder extends RecyclerView.ViewHolder {
    public TextView nameView;

	public HelpCenterHeaderHolder(View view) {
		super(new FrameLayout(view.getContext()));
		nameView = (TextView) view.findViewById(R.id.tvName);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = lp.bottomMargin = (int) DensityUtils
				.dpToPx(view.getContext(), 25);
		((FrameLayout) itemView).addView(view, lp);
	}
}
