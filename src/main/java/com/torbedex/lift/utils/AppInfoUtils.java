/*
 * Static helpers that ask the system services and the package manager about device and app state;
 * each call stands alone. The only shared data is the permission list, so hasPermissions checks
 * exactly what requestPermissions asks for.
 */
package com.torbedex.lift.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.List;

/**
 * @Description: (应用与设备信息)
 */
public class AppInfoUtils {

	// 运行时需要用户同意的权限 (见 AndroidManifest.xml)
	private static final String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };

	public static boolean isValidEmail(String email) {
		// Null and "" fail before the pattern is tried.
		return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is reported as offline.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network that exists but is still connecting counts as unavailable.
		return info != null && info.isConnected();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers get null when the lookup fails and must handle it.
			return null;
		}
	}

	/**
	 * 启动另一个应用的指定界面; 未安装时返回 false
	 */
	public static boolean launchApp(Context context, String packageName, String className) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(packageName, className));
		// NEW_TASK lets a non-Activity context start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		} catch (SecurityException e) {
			// A target this app may not start also reports false.
			return false;
		}
	}

	/**
	 * 本应用的进程是否已不在前台
	 */
	public static boolean isAppBackground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			// Without the service the answer is false, which treats the app as foreground.
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes == null) {
			// An unreadable process list is likewise treated as foreground.
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (process.processName.equals(context.getPackageName())) {
				// Only the process named like the package is checked, and any importance except
				// FOREGROUND counts as background, for example VISIBLE.
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		// No matching process also reads as foreground.
		return false;
	}

	public static boolean hasPermissions(Context context) {
		for (String permission : PERMISSIONS) {
			// Stops at the first denied permission, so true means all three are granted.
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static void requestPermissions(Activity activity) {
		// The activity's permission result callback receives request code 0.
		ActivityCompat.requestPermissions(activity, PERMISSIONS, 0);
	}
}
