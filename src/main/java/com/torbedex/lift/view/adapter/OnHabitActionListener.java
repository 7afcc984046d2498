/*
 * Callbacks that ParticipationAdapter and its listeners use to report day changes, confirmed
 * swipes and taps on row buttons; every index except dayIndex is a habit index, not an adapter
 * position.
 */
package com.torbedex.lift.view.adapter;

public interface OnHabitActionListener {
    void onDayChanged(int dayIndex);
    void onSwipeConfirmed(int indexForSwipe);
    void onItemClick(int habitIndex);
    void onShare(int habitIndex);
    void onClock(int habitIndex);
    void onDelete(int habitIndex);
}
