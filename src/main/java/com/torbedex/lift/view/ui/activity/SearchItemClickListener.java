package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitObj;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchForActivity activity;

    SearchItemClickListener(SearchForActivity searchForActivity) {
        this.activity = searchForActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.activity.adapter != null && this.activity.habits != null && this.activity.habits.size() != 0) {
            // the list has a header row in front of the habits
            i--;
            // After the shift the header row gives -1, and positions past the last habit are
            // skipped.
            if (i >= 0 && i < this.activity.habits.size()) {
                Bundle bundle = new Bundle();
                bundle.putString("Id", ((HabitObj) this.activity.habits.get(i)).Id);
                // The server's current time is sent along with the Id, and request code 3 marks
                // the result.
                bundle.putLong("NowTicks", HabitManager.getInstance().getServerNowMillis());
                this.activity.openActivity(IntroduceActivity.class, bundle, 3);
            }
        }
    }
}
