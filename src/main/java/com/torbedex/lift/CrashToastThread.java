/*
 * Shows the crash toast from a fresh thread. Looper.prepare gives it the message queue Toast
 * needs, errors from showing are ignored, and Looper.loop serves the toast until the process is
 * killed.
 */
package com.torbedex.lift;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        try {
            Toast.makeText(crashHandler.context, "程序出错, 请重新启动应用程序!", Toast.LENGTH_SHORT).show();
        } catch (Exception e1) {
        }
        Looper.loop();
    }
}
