/*
 * Sorts habits by their sort field in descending order for the edit list, so sort 5 comes before
 * sort 2; equal values compare as 0.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.model.bean.HabitMyself;

import java.util.Comparator;

class SortOrderComparator implements Comparator<HabitMyself> {
   final ParticipationFragment fragment;

   SortOrderComparator(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   public int compareBySort(HabitMyself first, HabitMyself second) {
      return first.sort > second.sort?-1:(first.sort < second.sort?1:0);
   }

   @Override
   public int compare(HabitMyself first, HabitMyself second) {
      return this.compareBySort(first, second);
   }
}
