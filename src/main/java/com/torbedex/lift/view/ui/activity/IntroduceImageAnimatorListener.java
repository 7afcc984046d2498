/*
 * On each animation frame, sets contentLayout's top margin to the animated fraction times the
 * layout's current height. Example: a value of 0.5 with an 800px layout gives topMargin 400.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class IntroduceImageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final IntroduceActivity activity;
    final ViewGroup.MarginLayoutParams params;

    IntroduceImageAnimatorListener(IntroduceActivity activity, ViewGroup.MarginLayoutParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        params.topMargin = Math.round(v * activity.contentLayout.getHeight());

        // The params are reassigned so the changed margin triggers a new layout.
        activity.contentLayout.setLayoutParams(params);
    }
}
