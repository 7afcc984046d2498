/*
 * Reads the row position stored in the tapped view's tag under the tvAdd id and passes it to
 * handleItemClick; that tag must hold an Integer.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class HabitSubContentTagClickListener implements View.OnClickListener {
    final HabitSubContentActivity activity;

    HabitSubContentTagClickListener(HabitSubContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.tvAdd);
        activity.handleItemClick(position);
    }
}
