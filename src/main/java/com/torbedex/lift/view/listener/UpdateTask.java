/*
 * Each run starts a new thread for UpdateWorker, keeping the save off the Handler's thread.
 */
package com.torbedex.lift.view.listener;

class UpdateTask implements Runnable {
    final AppEventReceiver owner;

    UpdateTask(AppEventReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Thread th = new Thread(new UpdateWorker(this));
        th.start();
    }
}
