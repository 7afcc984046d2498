/*
 * Single click handler for the participation list that dispatches on the clicked view's id. Taps
 * on the row, delete, share and clock views read the habit index from a tag stored under that same
 * id. The index is forwarded to the adapter's listener if one is set. The arrow taps move the
 * selected day instead. Taps on the row and on the clock also close that row's swipe layout.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class ParticipationClickListener implements View.OnClickListener {
    final ParticipationAdapter adapter;

    ParticipationClickListener(ParticipationAdapter participationAdapter) {
        adapter = participationAdapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout1: {
                // The tag key matches the case's view id, mirroring how HabitRowHolder stored the
                // boxed habit index.
                int position = (Integer) v.getTag(R.id.linearLayout1);
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(position);
                }
                // The row is closed even when no listener is set.
                adapter.swipeManager.closeItem(position, false);
            }
            break;
            case R.id.ivDel: {
                int position = (Integer) v.getTag(R.id.ivDel);
                if (adapter.listener != null) {
                    adapter.listener.onDelete(position);
                }
            }
            break;
            case R.id.ivShare: {
                int position = (Integer) v.getTag(R.id.ivShare);
                if (adapter.listener != null) {
                    adapter.listener.onShare(position);
                }
            }
            break;
            case R.id.ivClock: {
                int position = (Integer) v.getTag(R.id.ivClock);
                if (adapter.listener != null) {
                    adapter.listener.onClock(position);
                }
                adapter.swipeManager.closeItem(position, false);
            }
            break;
            case R.id.ivLeftArrow:
                // The day methods clamp the index and fire onDayChanged only when it actually
                // moves.
                adapter.selectPreviousDay();
                break;
            case R.id.ivRightArrow:
                adapter.selectNextDay();
                break;
        }
    }
}
