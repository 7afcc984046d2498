/*
 * Sets the group frame's visibility when the slide ends: VISIBLE (0) after opening and GONE (8)
 * after closing, so a closed panel no longer takes part in layout.
 */
package com.torbedex.lift.view.ui.fragments;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
   final ParticipationFragment fragment;
   final boolean visible;

   VisibilityAnimatorListener(ParticipationFragment fragment, boolean visible) {
      this.fragment = fragment;
      this.visible = visible;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      this.fragment.groupFrame.setVisibility(this.visible?0:8);
   }
}
