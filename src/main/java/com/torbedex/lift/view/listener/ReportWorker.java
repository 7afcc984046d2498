/*
 * On its own thread, saves offline checks through HabitManager with the Context held by the
 * AppEventReceiver.
 */
package com.torbedex.lift.view.listener;

import com.torbedex.lift.view.model.HabitManager;

class ReportWorker implements Runnable {
    final ReportTask parent;

    ReportWorker(ReportTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        HabitManager.getInstance().saveOffLineChecks(parent.owner.context);
    }
}
