/*
 * Loads the next page of habit records on PersonalInfoActivity when the list settles with its last
 * item visible.
 */
package com.torbedex.lift.view.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.torbedex.lift.view.model.bean.HabitRecord;

class HabitListScrollListener extends RecyclerView.OnScrollListener {
    final PersonalInfoActivity activity;

    HabitListScrollListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Paging stops once loadedFlags[0] is true, which HabitRecordResponseHandler sets when a
        // page comes back with fewer than 15 entries.
        if (activity.adapter != null && activity.adapter.hasLoadingMore() &&
                !activity.loadedFlags[0]) {
            int lastItem = activity.layoutManager.findLastVisibleItemPosition();
            int numItems = activity.layoutManager.getItemCount() - 1;
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == numItems) {
                // The last record's Id is the cursor for requestRecords.
                // HabitRecordResponseHandler clears records only when its key is null, so a later
                // page is appended.
                HabitRecord record = activity.records.get(activity.records.size() - 1);
                activity.requestRecords(record.Id);
            }
        }
    }
}
