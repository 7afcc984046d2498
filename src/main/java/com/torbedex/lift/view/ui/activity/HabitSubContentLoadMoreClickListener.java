/*
 * Requests the next page when this view is tapped, using the current item count as the offset.
 * Nothing happens once reachedEnd is set or before the adapter and the first page exist.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

class HabitSubContentLoadMoreClickListener implements View.OnClickListener {
    final HabitSubContentActivity activity;

    HabitSubContentLoadMoreClickListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.reachedEnd && activity.adapter != null
                && activity.habitList != null
                && activity.habitList.size() != 0) {
            activity.loadHabits(activity.habitList.size(), false);
        }
    }
}
