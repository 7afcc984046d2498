/*
 * Adapter for the participation screen. Adapter position 0 is a date header for a seven-day window
 * ending at HabitManager's current time, and each later position is one habit, so the item count
 * is the number of habits plus one. The holders and ParticipationClickListener read selectedDay,
 * weekDays and the listener directly as package-level state. The arrow methods change selectedDay
 * and only report the change to the listener, leaving any redraw to it. Swipe state lives in the
 * inherited swipeManager, which is told about removals.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.widget.checkswipe.CheckSwipeAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class ParticipationAdapter extends CheckSwipeAdapter<RecyclerView.ViewHolder> {
    private ArrayList<HabitMyself> habits;
    /**
     * Index into weekDays of the day whose check state the rows show; the constructor sets it from
     * its argument.
     */
    int selectedDay = -1;
    ArrayList<WeekDay> weekDays;
    OnHabitActionListener listener;
    /**
     * Day names read from a string array; WeekDay.getLabel indexes it with Calendar.DAY_OF_WEEK
     * minus one.
     */
    String[] weekDayNames;
    /**
     * One listener instance is shared by every row and by the header; it identifies the source
     * view by its id and reads the index from the view's tag.
     */
    View.OnClickListener itemClickListener = new ParticipationClickListener(this);

    public ParticipationAdapter(Context context, int selectedDay, OnHabitActionListener listener) {
        habits = new ArrayList<HabitMyself>();
        this.weekDays = new ArrayList<WeekDay>(7);
        this.selectedDay = selectedDay;
        this.listener = listener;
        this.weekDayNames = context.getResources().getStringArray(
                R.array.week_day_single);
    }

    // 选择下一天
    final void selectNextDay() {

        if (weekDays == null) {
            return;
        }

        int prevDay = selectedDay;
        selectedDay++;
        // Clamped to the last day: from index 6 the value stays 6 and no callback fires, because
        // the listener is only called on a real change.
        selectedDay = Math.min(weekDays.size() - 1, selectedDay);
        if (prevDay != selectedDay) {
            if (listener != null) {
                listener.onDayChanged(selectedDay);
            }
        }
    }

    // 选择上一天
    final void selectPreviousDay() {
        if (weekDays == null) {
            return;
        }

        int prevDay = selectedDay;
        selectedDay--;
        // Clamped at 0, so the left arrow on the first day changes nothing and reports nothing.
        selectedDay = Math.max(0, selectedDay);
        if (prevDay != selectedDay) {
            if (listener != null) {
                listener.onDayChanged(selectedDay);
            }
        }
    }

    // 设置星期数据
    public void buildWeekDays() {
        weekDays.clear();
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(HabitManager.getInstance().getCurrentTime());
        // Starts seven days back and steps forward one day before each entry, so entries 0 to 6
        // cover six days ago through the current day; adding to DAY_OF_MONTH rolls over month and
        // year boundaries.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            WeekDay wd = new WeekDay(this, i, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.DAY_OF_WEEK));
            weekDays.add(wd);
        }
        // Only the header row shows week data, so only position 0 is refreshed.
        notifyItemChanged(0);
    }

    public void setSelectedDay(int day) {
        // Nothing is redrawn here; the new day shows on the next bind.
        selectedDay = day;
    }

    public void setHabits(ArrayList<HabitMyself> habits) {
        this.habits.clear();
        // The caller's items are copied into the owned list, so later changes to the caller's list
        // do not reach the adapter; a null or empty list just empties it.
        if (habits != null && habits.size() > 0) {
            this.habits.addAll(habits);
        }
        notifyDataSetChanged();
    }

    public HabitMyself getHabit(int position) {
        // A position past the end gives null.
        return position < habits.size() ? habits.get(position) : null;
    }

    public ArrayList<HabitMyself> getHabits() {
        return habits;
    }

    public int getHabitCount() {
        return habits.size();
    }

    public HabitMyself removeHabit(int position) {
        HabitMyself habit = null;
        if (position >= habits.size())
            return null;
        habit = habits.remove(position);
        // The swipe manager is told which index was removed, and every open item is closed before
        // the full refresh, because all later habit indices shift down by one.
        swipeManager.onItemRemoved(position);
        swipeManager.closeAllItems();
        notifyDataSetChanged();
        return habit;
    }

    @Override
    public int getItemCount() {
        return habits.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The header's id is 0, and a habit row's id is its object's hashCode, so an id follows
        // the habit object rather than its slot.
        return position == 0 ? 0 : habits.get(position - 1).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            HabitRowHolder myholder = (HabitRowHolder) holder;
            myholder.bind(position);
        } else if (itemType == 0) {
            DateHeaderHolder myholder = (DateHeaderHolder) holder;
            myholder.bind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DateHeaderHolder(this, LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.item_participation_top, parent,
                    false));
        } else if (viewType == 1) {
            return new HabitRowHolder(this, LayoutInflater.from(parent
                    .getContext()).inflate(R.layout.item_participation_rv_content,
                    parent, false));
        }
        return null;
    }
}
