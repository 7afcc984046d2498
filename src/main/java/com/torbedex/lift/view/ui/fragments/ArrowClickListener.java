/*
 * Steps HabitResultsFragment's month pager one page left or right, logs an analytics event and
 * refreshes the month label.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.gohkd.lift.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 左右箭头
 */
class ArrowClickListener implements View.OnClickListener {
	final HabitResultsFragment fragment;

	ArrowClickListener(HabitResultsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivLeftArrow:
			// 左箭头
			MobclickAgent.onEvent(fragment.activity, "HabitResults-ClickSwitchLeft");
			fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() - 1);
			// Reads the item back rather than using the computed index, because ViewPager clamps
			// out-of-range items, so at the first or last page the label stays on the actual page.
			fragment.showMonth(fragment.viewPager.getCurrentItem());
			break;
		case R.id.ivRightArrow:
			// 右箭头
			MobclickAgent.onEvent(fragment.activity, "HabitResults-ClickSwitchRight");
			fragment.viewPager.setCurrentItem(fragment.viewPager.getCurrentItem() + 1);
			fragment.showMonth(fragment.viewPager.getCurrentItem());
			break;
		default:
			break;
		}
	}
}
