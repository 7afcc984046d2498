package com.torbedex.lift.view.widget.astuetz;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** Tabs over a ViewPager: the current page's tab is underlined, and a tap selects its page. */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	private ViewPager pager;

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		super.setViewPager(pager);
	}

	/** Selects the tab, and so the page, at position. */
	public void selectTab(int position) {
		pager.setCurrentItem(position, false);
	}
}
