/*
 * Runs on each frame of the group panel slide, turning the animated fraction into the list's top
 * margin and the frame background's alpha.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final ParticipationFragment fragment;
   final ViewGroup.MarginLayoutParams params;

   MarginAnimatorUpdateListener(ParticipationFragment fragment, ViewGroup.MarginLayoutParams params) {
      this.fragment = fragment;
      this.params = params;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animator) {
      float v = (Float)animator.getAnimatedValue();
      // A value of -1 shifts the list up by one full frame height and 0 gives no shift, e.g.
      // height 400 and v -0.5 gives margin -200.
      this.params.topMargin = Math.round((float)this.fragment.groupFrame.getHeight() * v);
      this.fragment.groupRecyclerView.setLayoutParams(this.params);
      // Alpha runs from 0 at v -1 to 60 at v 0.
      this.fragment.groupFrame.getBackground().setAlpha((int)Math.abs(60.0F * (v + 1.0F)));
   }
}
