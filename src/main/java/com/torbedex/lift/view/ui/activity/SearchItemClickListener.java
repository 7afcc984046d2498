/*
 * Opens IntroduceActivity for the habit tapped in the search results, passing its Id and the
 * server's current time in milliseconds.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.view.model.HabitManager;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchForActivity activity;

    SearchItemClickListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.adapter != null && this.activity.habits != null && this.activity.habits.size() != 0) {
            // the list has a header row in front of the habits
            position--;
            // After the shift, the header row becomes -1 and any row past the last habit is out of
            // range, and both are ignored. With 5 habits, rows 1 to 5 map to indexes 0 to 4.
            if (position >= 0 && position < this.activity.habits.size()) {
                Bundle bundle = new Bundle();
                bundle.putString("Id", this.activity.habits.get(position).Id);
                bundle.putLong("NowTicks", HabitManager.getInstance().getServerNowMillis());
                this.activity.openActivity(IntroduceActivity.class, bundle, 3);
            }
        }
    }
}
