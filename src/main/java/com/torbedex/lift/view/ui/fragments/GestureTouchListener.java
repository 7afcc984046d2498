/*
 * Feeds touches on the group list to a GestureDetector whose single-tap callback toggles the group
 * panel; the detector is built on the first touch and stored on the fragment, so later touches
 * reuse it.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
   final ParticipationFragment fragment;

   GestureTouchListener(ParticipationFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      if(this.fragment.gestureDetector == null) {
         Context context = view.getContext();
         TapGestureListener tapListener = new TapGestureListener(this);
         this.fragment.gestureDetector = new GestureDetector(context, tapListener);
      }

      return this.fragment.gestureDetector.onTouchEvent(event);
   }
}
