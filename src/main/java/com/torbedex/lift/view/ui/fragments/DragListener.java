/*
 * Applies a drag-and-drop move in the edit list to the adapter's item list and the list view's
 * item state, sets the fragment's orderChanged flag, and logs an analytics event.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.widget.dslv.ItemDropListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class DragListener implements ItemDropListener {
   final ParticipationFragment fragment;

   DragListener(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void drop(int from, int to) {
      // Drops outside edit mode, or after the views are cleared, are ignored.
      if(this.fragment.editMode && this.fragment.dragListView != null && this.fragment.dragAdapter != null) {
         if(from != to) {
            this.fragment.orderChanged = true;
            ArrayList habits = this.fragment.dragAdapter.getItems();
            if(habits != null && habits.size() > from) {
               // The item is removed and then inserted at the target index: moving from 0 to 2 in
               // [A,B,C] gives [B,C,A].
               Object habit = habits.remove(from);
               habits.add(to, (HabitMyself)habit);
               this.fragment.dragListView.moveItemState(from, to);
               this.fragment.dragAdapter.notifyDataSetChanged();
            }

            MobclickAgent.onEvent(this.fragment.activity, "Participate-AdjustTheHabit");
         }

      }
   }
}
