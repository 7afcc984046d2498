package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

class HabitSubContentLoadMoreListener implements LoadMoreListener {
    final HabitSubContentActivity activity;

    HabitSubContentLoadMoreListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // The next page uses the current item count as its offset. It is skipped while reachedEnd
        // is set or before the first page has arrived.
        if (!activity.reachedEnd && activity.adapter != null
                && activity.habitList != null
                && activity.habitList.size() != 0) {
            activity.loadHabits(activity.habitList.size(), false);
        }
    }
}
