package com.torbedex.lift;

import android.content.Context;
import android.content.SharedPreferences;

import com.torbedex.lift.view.model.PlatformObj;

public class PlatformStorage {
    public static PlatformObj loadPlatformObj(Context context) {
        PlatformObj platformObj = null;
        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("com_platform_sdk_android", 32768);
            platformObj = new PlatformObj(sharedPref.getInt("login_type", -1));
            platformObj.b = sharedPref.getString("open_id", "");
            platformObj.c = sharedPref.getString("access_token", "");
            platformObj.d = sharedPref.getString("refresh_token", "");
            platformObj.e = sharedPref.getLong("expires_in", 0);
            platformObj.f = sharedPref.getString("account", "");
            platformObj.g = sharedPref.getString("password", "");
        }
        return platformObj;
    }

    public static void savePlatformObj(Context context, PlatformObj platformObj) {
        if (!(context == null || platformObj == null)) {
            SharedPreferences.Editor preEdit = context.getSharedPreferences("com_platform_sdk_android", 32768).edit();
            preEdit.putInt("login_type", platformObj.a);
            preEdit.putString("user_id", platformObj.h);
            if (platformObj.a == 0) {
                preEdit.clear();
                preEdit.putString("account", platformObj.f);
                preEdit.putString("password", platformObj.g);
            } else {
                preEdit.putString("open_id", platformObj.b);
                preEdit.putString("access_token", platformObj.c);
                preEdit.putString("refresh_token", platformObj.d);
                preEdit.putLong("expires_in", platformObj.e);
            }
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
            if (account.length() > 0) {
                request = new PlatformObj(0);
                request.f = account;
                request.g = "";
                request.h = userId;
            }
            SharedPreferences.Editor preEdit = sharedPref.edit();
            preEdit.clear();
            preEdit.commit();
            if (request != null) {
                savePlatformObj(context, request);
            }
        }
    }

    public static String getUserId(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences("com_platform_sdk_android", 32768).getString("user_id", "");
    }
}
