/*
 * Persists the current login in the "com_platform_sdk_android" preferences file. A save writes the
 * login type and user id, then either the account and password (type 0, clearing every other key)
 * or the open id, tokens and expiry (all other types). A load rebuilds a PlatformObj from the same
 * keys, using defaults for missing ones. clearLoginKeepAccount wipes the file but keeps the
 * account name and user id as a type-0 entry with an empty password.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedex.lift.view.model.PlatformObj;

public class PlatformStorage {
    public static PlatformObj loadPlatformObj(Context context) {
        PlatformObj platformObj = null;
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("com_platform_sdk_android", 32768);
            // A missing type defaults to -1, which LoginManager.login treats as failure; missing
            // strings default to "" and the expiry to 0. A load does not read user_id.
            platformObj = new PlatformObj(sharedPref.getInt("login_type", -1));
            platformObj.openId = sharedPref.getString("open_id", "");
            platformObj.accessToken = sharedPref.getString("access_token", "");
            platformObj.refreshToken = sharedPref.getString("refresh_token", "");
            platformObj.expiresAt = sharedPref.getLong("expires_in", 0);
            platformObj.username = sharedPref.getString("account", "");
            platformObj.password = sharedPref.getString("password", "");
        }
        return platformObj;
    }

    public static void savePlatformObj(Context context, PlatformObj platformObj) {
        // A null context or a null object writes nothing.
        if (!(context == null || platformObj == null)) {
            SharedPreferences.Editor preEdit = context.getSharedPreferences("com_platform_sdk_android", 32768).edit();
            preEdit.putInt("login_type", platformObj.loginType);
            preEdit.putString("user_id", platformObj.userId);
            if (platformObj.loginType == 0) {
                // Editor.clear is applied before the puts at commit, regardless of call order, so
                // the login_type and user_id written above survive while stale token keys are
                // removed.
                preEdit.clear();
                preEdit.putString("account", platformObj.username);
                preEdit.putString("password", platformObj.password);
            } else {
                preEdit.putString("open_id", platformObj.openId);
                preEdit.putString("access_token", platformObj.accessToken);
                preEdit.putString("refresh_token", platformObj.refreshToken);
                preEdit.putLong("expires_in", platformObj.expiresAt);
            }
            // commit writes synchronously, and its boolean result is ignored.
            preEdit.commit();
        }
    }

    public static void savePassword(Context context, String newPassword) {
        if (context != null) {
            SharedPreferences.Editor preEdit = context.getSharedPreferences("com_platform_sdk_android", 32768).edit();
            preEdit.putString("password", newPassword);
            preEdit.commit();
        }
    }

    public static void clearLoginKeepAccount(Context context) {
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("com_platform_sdk_android", 32768);
            String account = sharedPref.getString("account", "");
            String userId = sharedPref.getString("user_id", "");
            PlatformObj request = null;
            // Only an existing account is carried over; otherwise the file is left empty.
            if (account.length() > 0) {
                request = new PlatformObj(0);
                request.username = account;
                // The empty password makes LoginManager's stored-account login broadcast failure
                // instead of posting a request.
                request.password = "";
                request.userId = userId;
            }
            SharedPreferences.Editor preEdit = sharedPref.edit();
            // The file is cleared first so that savePlatformObj writes into an empty file.
            preEdit.clear();
            preEdit.commit();
            if (request != null) {
                savePlatformObj(context, request);
            }
        }
    }

    /**
     * Returns "" for a null context or when no user id was saved.
     */
    public static String getUserId(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("com_platform_sdk_android", 32768).getString("user_id", "");
    }
}
