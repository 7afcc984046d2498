/*
 * Builds each guide page fragment when the pager asks for it, instantiating the page's fragment
 * class by name with that page's arguments from the activity's pages list.
 */
package com.torbedex.lift.view.ui.activity;

import android.support.v4.app.Fragment;

import com.torbedex.lift.view.widget.GuidePage;

class GuideV2PagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final GuideV2Activity activity;

    public GuideV2PagerAdapter(GuideV2Activity activity,
                               android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        GuidePage page = activity.pages.get(position);
        return Fragment.instantiate(activity, page.fragmentClass.getName(), page.arguments);
    }

    @Override
    public int getCount() {
        // The count is fixed at four, so getItem is asked for positions 0 through 3 and pages
        // needs at least four entries.
        return 4;
    }
}
