/*
 * Confirms the reset dialog of PlanCycleActivity: it closes the dialog and submits plan action 3,
 * which PlanCycleResetResponseHandler handles as a reset.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class PlanCycleResetListener implements DialogInterface.OnClickListener {
    final PlanCycleActivity activity;

    PlanCycleResetListener(PlanCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.submitPlan(3);
    }
}
