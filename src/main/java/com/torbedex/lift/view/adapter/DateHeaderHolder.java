/*
 * Binds the date header at the top of the participation list. It shows the month, the day of month
 * and a day label for the adapter's selected day, plus left and right arrows for stepping through
 * the built days. Both arrows share the adapter's click listener, which moves selectedDay. The
 * texts are only refreshed when the adapter rebinds position 0, for example after buildWeekDays.
 */
package com.torbedex.lift.view.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;

class DateHeaderHolder extends RecyclerView.ViewHolder {
    final ParticipationAdapter adapter;
    ImageView leftArrow, rightArrow;
    TextView monthView, dayView, weekView;

    DateHeaderHolder(ParticipationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        leftArrow = (ImageView) itemView.findViewById(R.id.ivLeftArrow);
        rightArrow = (ImageView) itemView.findViewById(R.id.ivRightArrow);
        monthView = (TextView) itemView.findViewById(R.id.tvMonth);
        dayView = (TextView) itemView.findViewById(R.id.tvDay);
        weekView = (TextView) itemView.findViewById(R.id.tvWeek);
    }

    private void updateDate() {
        int selDay = adapter.selectedDay;
        // The left arrow hides on the first day and the right arrow on the last; with seven days
        // built, index 6 hides the right arrow.
        if (selDay == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        } else if (selDay == adapter.weekDays.size() - 1) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.VISIBLE);
        }

        if (adapter.weekDays.size() > selDay) {
            WeekDay wd = adapter.weekDays.get(selDay);
            Resources res = monthView.getResources();
            // Calendar months are zero-based, so 1 is added before formatting; January is stored
            // as 0 and prints as 1.
            monthView.setText(res.getString(R.string.format_month, wd.month + 1));
            dayView.setText(Integer.toString(wd.day));
            weekView.setText(wd.getLabel(weekView.getContext()));
        }
    }

    void bind() {
        leftArrow.setOnClickListener(adapter.itemClickListener);
        rightArrow.setOnClickListener(adapter.itemClickListener);
        updateDate();
    }
}
