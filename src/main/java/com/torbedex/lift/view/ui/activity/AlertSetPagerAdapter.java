/*
 * Serves the alarm editor's prebuilt pageLayouts to a ViewPager, adding and removing those same
 * layout objects instead of creating new views.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class AlertSetPagerAdapter extends android.support.v4.view.PagerAdapter {
	final AlertSetActivity activity;

	AlertSetPagerAdapter(AlertSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.pageLayouts.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout layout = activity.pageLayouts.get(position);
		container.addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the layout by position from pageLayouts instead of using the passed object; both
		// refer to the same layout, because instantiateItem returns it.
		container.removeView(activity.pageLayouts.get(position));
	}
}
