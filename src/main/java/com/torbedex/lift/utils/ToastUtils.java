/*
 * Shows short text toasts from any thread by posting a ShowToastTask to the main looper; the task
 * shares this class's toast and toastLock.
 */
package com.torbedex.lift.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object toastLock = new Object();

	public static void showToastRes(Context ctx, int res) {
		// Non-positive ids are ignored, so 0 can mean no message.
		if (res > 0) {
			showToastWithDuration(ctx, ctx.getResources().getString(res), Toast.LENGTH_SHORT);
		}
	}

	public static void showToast(final Context ctx, final String msg) {
		showToastWithDuration(ctx, msg, Toast.LENGTH_SHORT);
	}

	public static void showToastWithDuration(final Context ctx, final String msg, final int duration) {
		// Empty text or a null context shows nothing.
		if (TextUtils.isEmpty(msg) || null == ctx) {
			return;
		}

		try {
			// Recreates the handler and lock if they are null, so the post and the task's
			// synchronized block always have an object.
			if (null == mainHandler) {
				mainHandler = new Handler(Looper.getMainLooper());
			}

			if (null == toastLock) {
				toastLock = new Object();
			}

			// Posting moves all Toast work to the main thread. Exceptions are swallowed, so a
			// failed post shows nothing.
			mainHandler.post(new ShowToastTask(msg, duration, ctx));
		} catch (Exception e) {
		}
	}
}
