/*
 * Handles messages on the home activity's handler: message 1 calls loadHabits(true) and message 2
 * runs the post-login steps. Every message is reported as handled.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.http.ApiUrls;

class MainHomeHandlerCallback implements Handler.Callback {

    final MainHomeActivity activity;

    MainHomeHandlerCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                activity.loadHabits(true);
            }
            break;
            case 2: {
                // Login handling runs first, then the connectivity update with the shared
                // ApiUrls.ConnectionState, then the alarm rescheduling.
                activity.onAccountLogin();
                activity.onConnectivityChanged(ApiUrls.ConnectionState);
                // 处理闹钟
                HabitAlarmDao.rescheduleNextAlarm(activity.getApplicationContext());
            }
            break;
        }
        return true;
    }
}
