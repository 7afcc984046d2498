/*
 * Info-level logging under one tag, switched on globally through the static enabled flag, which
 * defaults to false.
 */
package com.torbedex.lift.utils;

import android.util.Log;

public class DebugLog {

	private static final String TAG = "com.torbedex.lift";
	/**
	 * Until enabled is set true, log and logPair do nothing.
	 */
	public static boolean enabled = false;

	public static void log(String msg) {
		if (enabled) {
			Log.i(TAG, msg);
		}
	}

	public static void logPair(String key, String value) {
		if (enabled) {
			Log.i(TAG, formatPair(key, value));
		}
	}

	protected static String formatPair(String key, String value) {
		return key + ": " + value;
	}

}
