package com.torbedex.lift.view.ui.fragments;

import android.os.Build;
import android.view.ViewTreeObserver;

// Puts the group panel into its collapsed position once the frame has a size.
class ParticipationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ParticipationFragment fragment;

   ParticipationLayoutListener(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onGlobalLayout() {
      // removeOnGlobalLayoutListener exists from API 16; older versions only have
      // removeGlobalOnLayoutListener. Removing it makes this run once.
      if(Build.VERSION.SDK_INT >= 16) {
         this.fragment.groupFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      } else {
         this.fragment.groupFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }

      // Applies the current expanded state without animation, now that the frame's height is
      // known.
      this.fragment.animateLayout(false);
   }
}
