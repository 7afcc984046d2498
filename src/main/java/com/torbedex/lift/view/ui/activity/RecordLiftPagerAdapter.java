/*
 * Feeds RecordLiftActivity's view pager, reading the pages from the activity's tabItems and the
 * tab labels from its titles.
 */
package com.torbedex.lift.view.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torbedex.lift.view.widget.GuidePage;

class RecordLiftPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final RecordLiftActivity activity;

    public RecordLiftPagerAdapter(RecordLiftActivity recordLiftActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = recordLiftActivity;
    }

    @Override
    public Fragment getItem(int position) {
        // Each page is made from its GuidePage by class name and arguments. Since getCount uses
        // titles.length, tabItems needs at least as many entries as titles.
        GuidePage page = this.activity.tabItems.get(position);
        return Fragment.instantiate(this.activity, page.fragmentClass.getName(), page.arguments);
    }

    @Override
    public int getCount() {
        return this.activity.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.activity.titles[position];
    }
}
