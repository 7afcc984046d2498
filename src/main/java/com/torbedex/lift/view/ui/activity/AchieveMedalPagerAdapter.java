package com.torbedex.lift.view.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.x;

import com.torbedex.lift.view.widget.GuidePage;

/**
 * Pager adapter whose page count comes from titles, while each page comes from pages.
 */
class AchieveMedalPagerAdapter extends af {

    final AchieveMedalScheActivity activity;

    public AchieveMedalPagerAdapter(
            AchieveMedalScheActivity achievemedalscheduleactivity,
            x fm) {
        super(fm);
        activity = achievemedalscheduleactivity;
    }

    @Override
    public Fragment a(int position) {
        // pages must hold at least titles.length entries, or this throws for the later positions.
        GuidePage guidePage = activity.pages.get(position);
        return Fragment.a(activity, guidePage.fragmentClass.getName(),
                guidePage.arguments);
    }

    @Override
    public int b() {
        // The page count is the number of titles.
        return activity.titles.length;
    }

    @Override
    public CharSequence c(int position) {
        return activity.titles[position];
    }
}
