/*
 * Click handler on the selected edit row's remove button. It reads the row position from the tag
 * and, when the position is within the list and a callback is set, passes it to OnRemoveListener;
 * the callback performs the removal.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class RemoveClickListener implements View.OnClickListener {
    final ParticipationEditAdapter adapter;

    RemoveClickListener(ParticipationEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag(R.id.ivClickRemove);
        if (position >= 0 && position < adapter.getCount()
                && adapter.removeCallback != null) {
            adapter.removeCallback.onRemove(position);
        }
    }
}
