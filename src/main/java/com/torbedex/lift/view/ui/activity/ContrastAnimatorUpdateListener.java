/*
 * Drives the count-up animation on the achievement comparison screen. Each animator frame scales
 * both the user's and the rival's stats by the same animated fraction. The four progress views of
 * AchieveContrastActivity receive the raw value, and eight TextViews, passed in pairs of mine and
 * rival, receive the scaled figures. The stats are read from activity.contrastData on every frame,
 * so that data must be set before the animator starts.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

class ContrastAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AchieveContrastActivity activity;
    final TextView mineCheckTotal;
    final TextView rivalCheckTotal;
    final TextView mineContinueCheck;
    final TextView rivalContinueCheck;
    final TextView minePercentCheck;
    final TextView rivalPercentCheck;
    final TextView mineScore;
    final TextView rivalScore;

    ContrastAnimatorUpdateListener(AchieveContrastActivity activity,
                                   TextView mineCheckTotal,
                                   TextView rivalCheckTotal,
                                   TextView mineContinueCheck,
                                   TextView rivalContinueCheck,
                                   TextView minePercentCheck,
                                   TextView rivalPercentCheck,
                                   TextView mineScore,
                                   TextView rivalScore) {
        this.activity = activity;
        this.mineCheckTotal = mineCheckTotal;
        this.rivalCheckTotal = rivalCheckTotal;
        this.mineContinueCheck = mineContinueCheck;
        this.rivalContinueCheck = rivalContinueCheck;
        this.minePercentCheck = minePercentCheck;
        this.rivalPercentCheck = rivalPercentCheck;
        this.mineScore = mineScore;
        this.rivalScore = rivalScore;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce float values.
        float value = (float) animation.getAnimatedValue();
        activity.totalCheckProgress.setProgress(value);
        activity.continueCheckProgress.setProgress(value);
        activity.percentCheckProgress.setProgress(value);
        activity.scoreProgress.setProgress(value);

        // Each figure is the stat times the value, rounded to the nearest int. For a
        // HighestTotalCheck of 33 at value 0.5, 16.5 rounds to 17, and at value 1 the full 33 is
        // shown.
        mineCheckTotal.setText(Integer.toString(Math.round(activity.contrastData.Mine.HighestTotalCheck * value)));
        rivalCheckTotal.setText(Integer.toString(Math.round(activity.contrastData.Rival.HighestTotalCheck * value)));
        mineContinueCheck.setText(Integer.toString(Math.round(activity.contrastData.Mine.HighestContinueCheck * value)));
        rivalContinueCheck.setText(Integer.toString(Math.round(activity.contrastData.Rival.HighestContinueCheck * value)));
        // The percent rows use the same scaling with a "%" suffix, so 80 at value 0.25 reads
        // "20%".
        minePercentCheck.setText(Math.round(activity.contrastData.Mine.HighestPercentCheck * value) + "%");
        rivalPercentCheck.setText(Math.round(activity.contrastData.Rival.HighestPercentCheck * value) + "%");
        mineScore.setText(Integer.toString(Math.round(activity.contrastData.Mine.Score * value)));
        rivalScore.setText(Integer.toString(Math.round(activity.contrastData.Rival.Score * value)));
    }
}
