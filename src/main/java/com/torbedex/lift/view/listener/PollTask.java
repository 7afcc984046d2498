/*
 * Each run starts a new thread for PollWorker, keeping the save off the Handler's thread.
 */
package com.torbedex.lift.view.listener;

class PollTask implements Runnable {
    final AppEventReceiver owner;

    PollTask(AppEventReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Thread th = new Thread(new PollWorker(this));
        th.start();
    }
}
