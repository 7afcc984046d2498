/*
 * Click handler for an edit row's delete icon. If no valid selection exists it selects the tapped
 * row, otherwise it clears the selection, and then it redraws the list.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class SwipeToggleListener implements View.OnClickListener {
    final ParticipationEditAdapter adapter;

    SwipeToggleListener(ParticipationEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.ivDel);
        boolean hasSelected = adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.getCount();
        // A tap while any row is selected only clears the selection, whichever row was tapped.
        adapter.selectedPosition = hasSelected ? -1 : position;
        adapter.notifyDataSetChanged();
    }
}
