/*
 * Reads and writes typed values in one private SharedPreferences file named "LiftGoood", looked up
 * by name on every call, so all methods share the same stored data. Writes go through commit,
 * which saves synchronously before returning; its boolean result is discarded. Missing keys read
 * as "" for strings, 0 for longs and false for getBooleanOrFalse; getBoolean returns the caller's
 * default.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SettingsStore {

    private static SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        if (instance == null) {
            instance = new SettingsStore();
        }
        return instance;
    }

    public String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        // An absent key and a stored empty string both come back as "".
        return prefs.getString(key, "");
    }

    public void putLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    public long getLong(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        // A stored 0 and an absent key cannot be told apart here.
        return prefs.getLong(key, 0);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Same as getBoolean with defValue false.
     */
    public boolean getBooleanOrFalse(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("LiftGoood",
                Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
}
