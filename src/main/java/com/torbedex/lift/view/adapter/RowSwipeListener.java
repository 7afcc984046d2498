/*
 * Swipe listener for one habit row that reports a long left swipe as confirmed. onUpdate records
 * the current offset and previews the opposite check state on the icon once past three quarters of
 * the drag distance. onRelease marks the swipe as pending if the offset passed that point. onClose
 * then reports the pending index and clears the state. The state is kept on HabitRowHolder, so it
 * stays with the row while this listener is retargeted to new indices.
 */
package com.torbedex.lift.view.adapter;

import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.widget.checkswipe.CheckSwipeLayout;
import com.torbedex.lift.view.widget.checkswipe.DragEdge;
import com.torbedex.lift.view.widget.checkswipe.SwipeAdapterBase;
import com.torbedex.lift.view.widget.checkswipe.SwipeItemListener;

class RowSwipeListener extends SwipeItemListener {
    final HabitRowHolder holder;

    RowSwipeListener(HabitRowHolder holder, SwipeAdapterBase cb,
                     int position) {
        super(cb, position);
        this.holder = holder;
    }

    @Override
    public void onClose(CheckSwipeLayout v) {
        super.onClose(v);
        // Only a close that follows a qualifying release reports anything; an ordinary close
        // leaves the state unchanged.
        if (holder.pendingSwipeIndex != -1
                && holder.adapter.listener != null) {
            holder.adapter.listener.onSwipeConfirmed(getPosition());
            holder.dragOffset = 0;
            holder.pendingSwipeIndex = -1;
        }
    }

    @Override
    public void onRelease(CheckSwipeLayout layout, float finalX, float finalY) {
        super.onRelease(layout, finalX, finalY);

        // Any other edge clears the pending state, so a swipe in the other direction never
        // confirms.
        if (layout.getDragEdge() != DragEdge.Left) {
            holder.dragOffset = 0;
            holder.pendingSwipeIndex = -1;
            return;
        }
        // a left swipe past three quarters of the drag distance counts as confirmed
        float distance = layout.getDragDistance() * 3.0f / 4.0f;
        // Example: with a drag distance of 200 px the offset must exceed 150 px.
        if (holder.dragOffset > distance) {
            holder.pendingSwipeIndex = getPosition();
        }
    }

    @Override
    public void onUpdate(CheckSwipeLayout layout, int left, int top) {
        super.onUpdate(layout, left, top);
        HabitMyself item = holder.adapter.getHabit(getPosition());
        if (item != null) {
            float distance = layout.getDragDistance() * 3.0f / 4.0f;
            // Past the threshold the icon shows the opposite of the day's check state as a
            // preview; below it, the real state is shown again.
            if (left > distance) {
                boolean checked = item.isCheck(holder.adapter.selectedDay);
                if (checked) {
                    holder.iconView.setSelected(false);
                } else {
                    holder.iconView.setSelected(true);
                }

            } else {
                holder.iconView.setSelected(item.isCheck(holder.adapter.selectedDay));
            }
            // The offset is only recorded when a habit exists at this index.
            holder.dragOffset = left;
        }
    }
}
