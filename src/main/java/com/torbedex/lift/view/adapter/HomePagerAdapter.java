/*
 * Supplies 200 pages, each a new RecordCalendarFragment created by class name. Each fragment gets
 * its page position under the "index" argument.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torbedex.lift.view.ui.fragments.RecordCalendarFragment;

public class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private Context context;
	public HomePagerAdapter(Context context, FragmentManager fm) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putInt("index", position);
		FragmentInfo info = new FragmentInfo(RecordCalendarFragment.class, args);
		return Fragment.instantiate(context, info.fragmentClass.getName(), info.arguments);
	}

	@Override
	public int getCount() {
		// The count is fixed, so the last reachable page is position 199.
		return 200;
	}

}
