/*
 * Binds a day heading row in the personal records list by formatting the record's check time with
 * the adapter's date label format. The adapter's shared calendar is used as scratch space, so its
 * value holds only for the duration of this bind.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.CalendarUtils;
import com.torbedex.lift.view.model.bean.HabitRecord;

class RecordDayHolder extends RecyclerView.ViewHolder {
    final PersonalAdapter adapter;
    TextView dayView;

    public RecordDayHolder(PersonalAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        dayView = (TextView) itemView.findViewById(R.id.tvDay);
    }

    public void bind(int position) {
        HabitRecord item = adapter.getRecord(position);
        if (item != null) {
            // stored check time is shifted back by eight hours before formatting
            adapter.calendar.setTimeInMillis(item.CheckTime
                    - 28800000L);
            // The heading text comes from the adapter's dateLabelFormat applied to the shifted
            // time.
            dayView.setText(CalendarUtils.formatDate(adapter.dateLabelFormat, adapter.calendar));
        }
    }
}
