/*
 * Flips the fragment's expanded flag on each single tap and animates the arrow, the toolbar
 * buttons and the group panel to match, then returns the superclass result.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
   final GestureTouchListener touchListener;

   TapGestureListener(GestureTouchListener touchListener) {
      this.touchListener = touchListener;
   }

   @Override
   public boolean onSingleTapUp(MotionEvent event) {
      this.touchListener.fragment.expanded = !this.touchListener.fragment.expanded;
      this.touchListener.fragment.animateLayout(true);
      return super.onSingleTapUp(event);
   }
}
