/*
 * Handles the buttons of PlanCycleActivity: save, back, day cells and reset. Saving compares the
 * week seek bar and the day wheel with their original values and submits only the parts that
 * changed.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class PlanCycleClickListener implements View.OnClickListener {
    final PlanCycleActivity activity;

    PlanCycleClickListener(PlanCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnTopRightBtn:
                // Progress is zero-based, so progress 0 is week 1.
                int week = 1 + activity.weekSeekBar.getProgress();
                // Each flag becomes true when its value is unchanged, meaning there is nothing to
                // send for that part. PlanCycleResetResponseHandler also sets the flags after a
                // successful submit, and a flag set here stays true for later taps. With an
                // unchanged week and a changed wheel, only submitPlan(2) runs.
                if (activity.originalWeek == week) {
                    activity.planSelected = true;
                }
                if (activity.originalPlan == activity.dayWheel.getValue()) {
                    activity.saveRequested = true;
                }

                if (activity.planSelected && activity.saveRequested) {
                    activity.onBackPressed();
                } else {
                    activity.showProgressDialog(R.string.please_wait, false);
                    if (!activity.planSelected) {
                        activity.submitPlan(1);
                    }
                    if (!activity.saveRequested) {
                        activity.submitPlan(2);
                    }
                }
                break;

            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.tvDay:
                // Each day cell carries its index as a tag under R.id.tvDay, and moving the bar to
                // that index selects week index plus one.
                int index = (int) view.getTag(R.id.tvDay);
                activity.weekSeekBar.setProgress(index);
                break;

            case R.id.btnConfirm:
                activity.showResetDialog();
                break;

            default:
                break;
        }
    }
}
