/*
 * Starts the achievement animation once scrolling brings the progress layout far enough into view.
 * Delta scroll events are ignored.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.widget.ScrollListener;

class AchievementScrollListener implements ScrollListener {
    final AchievementActivity activity;

    AchievementScrollListener(AchievementActivity achievementactivity) {
        activity = achievementactivity;
    }

    @Override
    public void onScrolled(float deltaX, float deltaY, int direction) {

    }

    /**
     * Example: with visibleHeight 1620 and a progress layout whose top is 2000 and height 400,
     * scrollY must exceed 480, because 1620 + 481 > 2000 + 100. startAnimation is called on every
     * scroll change that qualifies.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY) {
        // start once a quarter of the progress layout has been scrolled into view
        if (activity.visibleHeight + scrollY > activity.progressLayout.getTop()
                + activity.progressLayout.getHeight() / 4) {
            activity.startAnimation();
        }
    }
}
