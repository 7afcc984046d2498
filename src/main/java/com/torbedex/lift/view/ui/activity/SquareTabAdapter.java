/*
 * Feeds the square screen's pager. The tab count and titles come from activity.tabTitles, and each
 * page's fragment is built by class name from the GuidePage at the same index in activity.pages.
 */
package com.torbedex.lift.view.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torbedex.lift.view.widget.GuidePage;

/**
 * 功能描述：页面适配器
 */
class SquareTabAdapter extends FragmentPagerAdapter {

    final SquareNewActivity activity;

    public SquareTabAdapter(SquareNewActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        GuidePage page = activity.pages.get(position);

        // getCount uses tabTitles while this method indexes pages, so pages needs at least as many
        // entries as tabTitles.
        return Fragment.instantiate(activity, page.fragmentClass.getName(), page.arguments);
    }

    @Override
    public int getCount() {
        return activity.tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.tabTitles[position];
    }

}
