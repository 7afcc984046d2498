// Stand-in for the Umeng self-update SDK (com.umeng.update), a remote service that can't be had
// here. Every check answers "no update" (status 1) through the listener, later on the main thread,
// as the real agent does; no network call is made.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** The answer is posted, so a listener set right after this call still receives it. */
    public static void update(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onUpdateReturned(1, null);
            }
        });
    }
}
