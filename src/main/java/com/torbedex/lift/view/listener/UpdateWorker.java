/*
 * On its own thread, saves groups through HabitManager with the Context held by the
 * AppEventReceiver.
 */
package com.torbedex.lift.view.listener;

import com.torbedex.lift.view.model.HabitManager;

class UpdateWorker implements Runnable {
    final UpdateTask parent;

    UpdateWorker(UpdateTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        HabitManager.getInstance().saveGroups(parent.owner.context);
    }
}
