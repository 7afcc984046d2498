/*
 * Counts the four statistics in personalInfo up on screen while an animation runs. Each text is
 * set to its total times the current animated value, rounded.
 */
package com.torbedex.lift.view.ui.activity;

import com.nineoldandroids.animation.ValueAnimator;

class AchievementCountAnimator implements ValueAnimator.AnimatorUpdateListener {
    final AchievementActivity activity;

    AchievementCountAnimator(AchievementActivity achievementactivity) {
        activity = achievementactivity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Example: with RegisterDays 120 and an animated value of 0.25, the text reads 30.
        // Math.round turns fractional frames into whole numbers.
        activity.registerDaysView.setText(Integer
                .toString(Math.round(activity.personalInfo.RegisterDays * value)));
        activity.habitCountView
                .setText(Integer.toString(Math.round(activity.personalInfo.HabitCount * value)));
        activity.weekCheckView.setText(Integer.toString(Math.round(activity.personalInfo.WeekHabitCheck
                * value)));
        activity.monthCheckView.setText(Integer
                .toString(Math.round(value * activity.personalInfo.MonthHabitCheck)));
    }

}
