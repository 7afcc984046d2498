/*
 * Binds one habit row of the participation list and wires up its swipe behavior. Adapter positions
 * are offset by one for the date header, so bind turns the position into a habit index. That index
 * is used for the data lookup, the click tags and the swipe manager. Each tappable view carries
 * the habit index in a tag keyed by its own id, and ParticipationClickListener reads it back. The
 * swipe listener and the layout listener are created once per layout and afterwards only
 * retargeted to the new index. RowSwipeListener writes dragOffset and pendingSwipeIndex to carry a
 * swipe from release to close.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.widget.CsDotCheckNum;
import com.torbedex.lift.view.widget.checkswipe.CheckSwipeLayout;
import com.torbedex.lift.view.widget.checkswipe.OnLayoutListener;
import com.torbedex.lift.view.widget.checkswipe.SwipeItemListener;
import com.torbedex.lift.view.widget.checkswipe.SwipeLayoutListener;
import com.torbedex.lift.view.widget.checkswipe.SwipeListener;

class HabitRowHolder extends RecyclerView.ViewHolder {
    final ParticipationAdapter adapter;
    CheckSwipeLayout swipeLayout;
    CsDotCheckNum checkNum;
    ImageView showView;
    ImageView iconView;
    ImageView shareView;
    ImageView clockView;
    ImageView deleteView;
    View contentLayout;
    TextView amountView;
    TextView contentView;
    /**
     * Last horizontal offset reported by onUpdate; on release it is compared with three quarters
     * of the drag distance.
     */
    int dragOffset;
    /**
     * Habit index of a left swipe that went far enough, or -1 for none; set on release and
     * consumed when the row closes.
     */
    int pendingSwipeIndex = -1;

    HabitRowHolder(ParticipationAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        swipeLayout = (CheckSwipeLayout) view.findViewById(R.id.swipe);
        contentLayout = view.findViewById(R.id.linearLayout1);
        contentView = (TextView) view.findViewById(R.id.tvContent);
        checkNum = (CsDotCheckNum) view.findViewById(R.id.view_1);
        showView = (ImageView) view.findViewById(R.id.ivShow);
        iconView = (ImageView) view.findViewById(R.id.ivIcon);
        amountView = (TextView) view.findViewById(R.id.tvAmount);
        shareView = (ImageView) view.findViewById(R.id.ivShare);
        clockView = (ImageView) view.findViewById(R.id.ivClock);
        deleteView = (ImageView) view.findViewById(R.id.ivDel);
    }

    void bind(int position) {
        // Position 0 is the date header, so adapter position 3 maps to habit 2.
        int habitIndex = position - 1;
        HabitMyself item = adapter.getHabit(habitIndex);
        if (item != null) {
            // The checked state depends on the selected day, so the same habit looks different as
            // the header arrows change the day.
            boolean checked = item.isCheck(adapter.selectedDay);
            contentLayout.setSelected(checked);
            contentLayout.setTag(R.id.linearLayout1, habitIndex);
            contentLayout.setOnClickListener(adapter.itemClickListener);

            contentView.setSelected(checked);
            contentView.setText(item.Name);

            checkNum.setCurrentCount(item.WeekPlanCompleted);
            checkNum.setCheckStat(checked);
            checkNum.setMaxCount(item.WeekPlan);

            showView.setSelected(checked);
            showView.setVisibility(item.isAlarm == 1 ? View.VISIBLE : View.GONE);

            iconView.setSelected(checked);

            amountView.setText(Integer.toString(item.Amount));

            shareView.setTag(R.id.ivShare, habitIndex);
            shareView.setOnClickListener(adapter.itemClickListener);
            clockView.setTag(R.id.ivClock, habitIndex);
            clockView.setOnClickListener(adapter.itemClickListener);
            deleteView.setTag(R.id.ivDel, habitIndex);
            deleteView.setOnClickListener(adapter.itemClickListener);

            bindSwipe(habitIndex);
        }
    }

    void bindSwipe(int habitIndex) {
        // Registers this layout with the swipe manager under the habit index it now shows.
        adapter.swipeManager.bindView(habitIndex, swipeLayout);

        SwipeListener sl = swipeLayout.getSwipeListener();
        // A recycled layout already has a listener from an earlier bind; that listener is cast
        // back and pointed at the new index instead of being replaced.
        if (sl != null) {
            ((SwipeItemListener) sl).setPosition(habitIndex);
        } else {
            swipeLayout.setSwipeListener(new RowSwipeListener(this,
                    adapter.swipeManager, habitIndex));
        }

        OnLayoutListener ll = swipeLayout.getOnLayoutListener();
        // The layout listener is reused in the same way: a recycled layout keeps it and only its
        // index changes.
        if (ll != null) {
            ((SwipeLayoutListener) ll).setPosition(habitIndex);
        } else {
            swipeLayout.setOnLayoutListener(new SwipeLayoutListener(adapter.swipeManager,
                    habitIndex));
        }
    }
}
