/*
 * Dialog button handler for PlanCycleActivity that only closes the dialog and leaves the plan
 * untouched.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

class PlanCycleDismissListener implements DialogInterface.OnClickListener {
    final PlanCycleActivity activity;

    PlanCycleDismissListener(PlanCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
