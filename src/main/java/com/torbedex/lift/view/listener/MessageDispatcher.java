/*
 * Handler callback that delays save work: codes 1 to 3 schedule PollTask, 11 to 13 ReportTask, and
 * 20 and 21 UpdateTask, each 2000 ms later.
 */
package com.torbedex.lift.view.listener;

import android.os.Handler;
import android.os.Message;

class MessageDispatcher implements Handler.Callback {
    final AppEventReceiver receiver;

    MessageDispatcher(AppEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
                // Removing the pending post first restarts the wait, so codes 1 then 2 sent within
                // a second run PollTask once, 2000 ms after the second.
                receiver.handler.removeCallbacks(receiver.pollTask);
                receiver.handler.postDelayed(receiver.pollTask, 2000L);
                break;
            case 11:
            case 12:
            case 13:
                receiver.handler.removeCallbacks(receiver.reportTask);
                receiver.handler.postDelayed(receiver.reportTask, 2000L);
                break;
            case 20:
            case 21:
                receiver.handler.removeCallbacks(receiver.updateTask);
                receiver.handler.postDelayed(receiver.updateTask, 2000L);
                break;
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }
}
