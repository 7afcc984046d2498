/*
 * On its own thread, saves habits through HabitManager with the Context held by the
 * AppEventReceiver.
 */
package com.torbedex.lift.view.listener;

import com.torbedex.lift.view.model.HabitManager;

class PollWorker implements Runnable {
    final PollTask parent;

    PollWorker(PollTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        HabitManager.getInstance().saveHabits(parent.owner.context);
    }
}
