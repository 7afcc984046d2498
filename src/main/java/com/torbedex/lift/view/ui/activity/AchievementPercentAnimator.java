package com.torbedex.lift.view.ui.activity;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Animates the week and month percentages and their circular progress views together. The stored
 * percentages and the two target angles are all scaled by the same animated value.
 */
class AchievementPercentAnimator implements ValueAnimator.AnimatorUpdateListener {
    final AchievementActivity activity;

    /**
     * These are the angles the progress views reach at an animated value of 1; they are fixed when
     * the listener is built.
     */
    final float weekAngle;
    final float monthAngle;

    AchievementPercentAnimator(AchievementActivity achievementactivity, float weekRate, float monthRate) {
        activity = achievementactivity;
        weekAngle = weekRate;
        monthAngle = monthRate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        activity.weekPercentView.setText(Integer.toString(Math
                .round(activity.personalInfo.WeekOverPercent * value)));
        activity.monthPercentView.setText(Integer.toString(Math
                .round(activity.personalInfo.MonthOverPercent * value)));
        // Example: a weekAngle of 180 at value 0.5 sets a progress angle of 90.
        activity.weekProgressView.setProgressAngle(weekAngle * value);
        activity.monthProgressView.setProgressAngle(value * monthAngle);
    }
}
