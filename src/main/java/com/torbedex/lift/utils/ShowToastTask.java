/*
 * Main-thread task posted by ToastUtils that shows a message through one shared Toast, guarded by
 * ToastUtils.toastLock.
 */
package com.torbedex.lift.utils;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

final class ShowToastTask implements Runnable {

	final String message;
	final int duration;
	final Context context;

	ShowToastTask(String message, int duration, Context context) {
		this.message = message;
		this.duration = duration;
		this.context = context;
	}

	@Override
	public void run() {
		// Reusing one Toast replaces the text on screen instead of queuing a new toast per call.
		synchronized (ToastUtils.toastLock) {
			if (null != ToastUtils.toast) {
				// On API 14 and below the shown toast is cancelled before its text changes.
				if (Build.VERSION.SDK_INT <= 14) {
					ToastUtils.toast.cancel();
				}
				ToastUtils.toast.setText(this.message);
				ToastUtils.toast.setDuration(this.duration);
			} else {
				// The first call's context stays inside the shared Toast for later messages.
				ToastUtils.toast = Toast.makeText(this.context, this.message, this.duration);
			}
			ToastUtils.toast.show();
		}
	}
}
