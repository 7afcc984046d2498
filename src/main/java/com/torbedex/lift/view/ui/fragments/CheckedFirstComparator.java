/*
 * Orders habits for the day list, reading the day to judge from the fragment's selectedDay on
 * every comparison, so a change of day takes effect at the next sort.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.model.bean.HabitMyself;

import java.util.Comparator;

// Unchecked habits of the selected day come first, then higher sort values.
class CheckedFirstComparator implements Comparator<HabitMyself> {
   final ParticipationFragment fragment;

   CheckedFirstComparator(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   public int compareCheckedFirst(HabitMyself first, HabitMyself second) {
      // Both habits are judged for the same day, so their checked states can be compared directly.
      boolean firstChecked = first.isCheck(this.fragment.selectedDay);
      boolean secondChecked = second.isCheck(this.fragment.selectedDay);
      if(firstChecked == secondChecked) {
         // Same status: the larger sort value comes first, e.g. sort 5 before sort 2.
         if(first.sort > second.sort) {
            return -1;
         }

         if(first.sort < second.sort) {
            return 1;
         }
      } else {
         // Only the first is checked, so it is placed after the second.
         if(firstChecked) {
            return 1;
         }

         if(secondChecked || first.sort > second.sort) {
            return -1;
         }

         if(first.sort < second.sort) {
            return 1;
         }
      }

      // Same status and equal sort give a tie, which Collections.sort keeps in its existing order
      // because that sort is stable.
      return 0;
   }

   @Override
   public int compare(HabitMyself first, HabitMyself second) {
      return this.compareCheckedFirst(first, second);
   }
}
