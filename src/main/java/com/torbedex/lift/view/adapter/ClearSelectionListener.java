/*
 * Click handler for the text of a row in ParticipationEditAdapter. Tapping any row while a valid
 * selection exists sets the selection to -1 and redraws the list, which hides the remove button
 * again.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class ClearSelectionListener implements View.OnClickListener {
    final ParticipationEditAdapter adapter;

    ClearSelectionListener(ParticipationEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag that bindRow stored under R.id.tvContent.
        int position = (Integer) v.getTag(R.id.tvContent);
        boolean hasSelected = adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.getCount();
        if (position >= 0 && position < adapter.getCount()
                && hasSelected) {
            adapter.selectedPosition = -1;
            adapter.notifyDataSetChanged();
        }
    }
}
