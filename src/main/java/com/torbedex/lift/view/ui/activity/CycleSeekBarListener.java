/*
 * Highlights the day cell that matches the week seek bar of PlanCycleActivity, so at most one
 * child of dayLayout is outlined.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.SeekBar;

import com.gohkd.lift.R;

class CycleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PlanCycleActivity activity;

    CycleSeekBarListener(PlanCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int index, boolean fromUser) {
        int length = activity.dayLayout.getChildCount();

        for (int i = 0; i < length; i++) {
            // The child whose index equals the progress gets the outline, and every other child
            // has its background cleared with 0. Progress 2 outlines the third cell, and a
            // progress past the last child outlines none.
            int resId = (i == index ? R.drawable.oval_stroke_color7 : 0);
            activity.dayLayout.getChildAt(i).setBackgroundResource(resId);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
