package com.torbedex.lift.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: (账号相关的本地数据, 如手势锁图案; 与 SettingsStore 分开存放, 因为同一个 key 在那里存的是开关)
 */
public class AccountStore {

	private final SharedPreferences prefs;

	private AccountStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("LiftAccount", Context.MODE_PRIVATE);
	}

	/**
	 * 每次按传入的 Context 打开 (SharedPreferences 由系统缓存), 不保存旧的 Context
	 */
	public static AccountStore getInstance(Context context) {
		return new AccountStore(context);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	/**
	 * 读取保存的图案, 没有时返回 ""
	 */
	public String getPattern(String key) {
		return prefs.getString(key, "");
	}
}
