/*
 * Keeps HabitResultsFragment's month label in step with the selected pager page and logs each
 * switch.
 */
package com.torbedex.lift.view.ui.fragments;

import android.support.v4.view.ViewPager;

import com.umeng.analytics.MobclickAgent;

/* 
 选中日历中的某一项
 */
class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final HabitResultsFragment fragment;

	PagerPageChangeListener(HabitResultsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Asks parent views not to intercept touches while the pager scrolls, so a parent does not
		// take over the swipe mid-scroll.
		fragment.viewPager.requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageSelected(int position) {
		fragment.showMonth(position);
		MobclickAgent.onEvent(fragment.activity, "HabitResults-SwitchTheCalendar");
	}
}
