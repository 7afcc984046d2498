/*
 * Handles removal of an item in the edit list: the habit leaves the adapter list and the view's
 * item state, then is either posted to the server as a quit or, offline, queued as a delete and
 * removed from local storage. The empty-state view and the list are refreshed afterwards.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.widget.dslv.ItemRemoveListener;

import java.util.ArrayList;

class RemoveListener implements ItemRemoveListener {
   final ParticipationFragment fragment;

   RemoveListener(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void remove(int position) {
      if(this.fragment.dragListView != null && this.fragment.dragAdapter != null) {
         // The old selection is cleared before the list shrinks.
         this.fragment.dragAdapter.clearSelection();
         ArrayList habits = this.fragment.dragAdapter.getItems();
         // An out-of-range position is ignored.
         if(habits != null && habits.size() > position) {
            HabitMyself habit = (HabitMyself)habits.remove(position);
            this.fragment.dragListView.removeItemState(position);
            // Online: tell the server; offline: queue the change locally.
            if(this.fragment.activity.isOnline()) {
               this.fragment.quitHabit(habit);
            } else {
               this.fragment.removeHabit(habit);
            }

            this.fragment.updateEmptyState();
            this.fragment.dragAdapter.notifyDataSetChanged();
         }
      }

   }
}
