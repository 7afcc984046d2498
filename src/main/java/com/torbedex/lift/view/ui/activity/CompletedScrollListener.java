/*
 * Pages the completed-users list. When scrolling stops on the last position and paging is still
 * allowed, it asks the activity for the next page. The UserId of the last loaded user is passed as
 * the starting point.
 */
package com.torbedex.lift.view.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;

/**
 * 功能描述：滚动监听器
 */
class CompletedScrollListener extends RecyclerView.OnScrollListener {

    final TodayCompletedActivity activity;

    CompletedScrollListener(TodayCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // CompletedUserListHandler sets dataChanged to true once a page brings fewer than 15 rows,
        // which stops loading here. The footer must also be visible.
        if (!activity.dataChanged && (activity.adapter != null) && activity.adapter.isFooterVisible()) {
            int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
            // This is the index of the last position: for example, 21 items give 20.
            int totalItemCount = activity.layoutManager.getItemCount() - 1;
            //判断是否滚动到底部，并且已停止滚动
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount) {
                CompletedHabitUserInfo item = activity.adapter.getItem(activity.adapter.getItems().size() - 1);
                // A null last item loads nothing.
                if (null != item) {
                    activity.loadCompletedUsers(item.UserId, false);
                }
            }
        }
    }

}
