/*
 * Opens the introduction screen for a tapped habit row, passing its Id and the server's current
 * time in a Bundle, and then logs an analytics event.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.view.model.HabitManager;
import com.umeng.analytics.MobclickAgent;

class HabitSubContentItemClickListener implements AdapterView.OnItemClickListener {
    final HabitSubContentActivity activity;

    HabitSubContentItemClickListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored before the list has loaded and while it is empty.
        if (activity.adapter == null || activity.habitList == null
                || activity.habitList.size() == 0) {
            return;
        }
        // Listview has header, index 0 is header.
        int index = position - 1;
        // Position counts the header row, so position 1 maps to habitList index 0. Position 0
        // gives -1 and is dropped, as is any position past the end of the list.
        if (index < 0 || index >= activity.habitList.size()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Id", activity.habitList.get(index).Id);
        bundle.putLong("NowTicks", HabitManager.getInstance()
                .getServerNowMillis());
        activity.openActivity(IntroduceActivity.class, bundle,
                3);


        MobclickAgent.onEvent(activity,
                "TheSecondaryClassification-ClickIntoTheHabit");
    }
}
