/*
 * Binds one record row in the personal records list: the habit name, the check time formatted with
 * the adapter's time format, and a divider line. The divider shows only when the next record has
 * the same day key as this one. The name view carries the row position as a tag for the adapter's
 * shared click listener.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.CalendarUtils;
import com.torbedex.lift.view.model.bean.HabitRecord;

class RecordHolder extends RecyclerView.ViewHolder {
    final PersonalAdapter adapter;
    TextView nameView;
    TextView timeView;
    View lineView;

    public RecordHolder(PersonalAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.tvName);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
        lineView = itemView.findViewById(R.id.ivLine);
    }

    public void bind(int position) {
        HabitRecord item = adapter.getRecord(position);
        if (item != null) {
            // stored check time is shifted back by eight hours before formatting
            adapter.calendar.setTimeInMillis(item.CheckTime
                    - 28800000L);
            nameView.setText(item.HabitName);
            timeView.setText(CalendarUtils.formatDate(adapter.timeFormat, adapter.calendar));
            int day = adapter.getDayKey(item);
            // Two records on the same day give equal keys, so the line shows between them; a
            // change of day hides it.
            int nextDay = adapter.getDayKey(adapter.getRecord(position + 1));
            lineView.setVisibility(day == nextDay ? View.VISIBLE : View.GONE);

            // The tag key matches the view id so the adapter's click listener can read the
            // position back.
            nameView.setTag(R.id.tvName, position);
            nameView.setOnClickListener(adapter.itemClickListener);
        }
    }
}
