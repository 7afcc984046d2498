/*
 * Runs after the first layout pass to record how much of the screen lies below the top of the
 * achievement scroll view. AchievementScrollListener compares this visibleHeight with the scroll
 * position.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class AchievementLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AchievementActivity activity;

    AchievementLayoutListener(AchievementActivity achievementactivity) {
        activity = achievementactivity;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16, and older versions only have
        // removeGlobalOnLayoutListener. Removing the listener first keeps the measurement from
        // repeating on every later layout.
        if (Build.VERSION.SDK_INT >= 16) {
            activity.scrollView.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this);
        } else {
            activity.scrollView.getViewTreeObserver()
                    .removeGlobalOnLayoutListener(this);
        }
        int[] location = new int[2];
        // Example: a 1920-pixel screen with the view's top at y 300 gives visibleHeight 1620.
        activity.scrollView.getLocationOnScreen(location);
        // screen height left below the top of the view
        activity.visibleHeight = activity.getResources().getDisplayMetrics().heightPixels
                - location[1];
    }
}
