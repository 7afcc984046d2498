/*
 * Shows the day wheel's current value in timeView of PlanCycleActivity as it changes; scroll start
 * and stop need nothing.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.widget.RulerWheel;
import com.torbedex.lift.view.widget.RulerWheelListener;

class RulerWheelChangeListener implements RulerWheelListener
{
    final PlanCycleActivity activity;

    RulerWheelChangeListener(PlanCycleActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onScrollStart(RulerWheel rulerWheel) {

    }

    @Override
    public void onValueChanged(RulerWheel rulerWheel, int oldValue, int newValue) {
        // The int is written as plain digits, so a new value of 7 shows "7".
        this.activity.timeView.setText(String.valueOf(newValue));
    }

    @Override
    public void onScrollStop(RulerWheel rulerWheel) {

    }
}
