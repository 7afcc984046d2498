/*
 * Feeds the medal pager from two collections on AchieveMedalScheActivity. titles sets the page
 * count and the labels, and pages supplies each position's fragment class and arguments. pages
 * must hold at least titles.length entries, or getItem throws for the last positions.
 */
package com.torbedex.lift.view.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.torbedex.lift.view.widget.GuidePage;

class AchieveMedalPagerAdapter extends FragmentPagerAdapter {

    final AchieveMedalScheActivity activity;

    public AchieveMedalPagerAdapter(
            AchieveMedalScheActivity achievemedalscheduleactivity,
            FragmentManager fm) {
        super(fm);
        activity = achievemedalscheduleactivity;
    }

    @Override
    public Fragment getItem(int position) {
        GuidePage guidePage = activity.pages.get(position);
        // A new fragment is created by class name each time the pager asks for one, and it
        // receives the page's argument bundle.
        return Fragment.instantiate(activity, guidePage.fragmentClass.getName(),
                guidePage.arguments);
    }

    @Override
    public int getCount() {
        return activity.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.titles[position];
    }
}
