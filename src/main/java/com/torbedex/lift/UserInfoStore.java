/*
 * Saves the eight UserInfo fields under fixed keys in the "com.torbedex.lift.UserInfo" preferences
 * file and rebuilds a UserInfo from them. The key names in saveUserInfo and getUserInfo must
 * therefore stay identical. A stored non-empty user_id marks that a user is saved; without it
 * getUserInfo returns null.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torbedex.lift.view.model.bean.UserInfo;

/**
 * 用户信息
 */
public class UserInfoStore {

    /**
     * 从SP获取用户信息
     *
     * @param context Context
     */
    public static UserInfo getUserInfo(Context context) {

        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("com.torbedex.lift.UserInfo", Context.MODE_APPEND);
            String userId = sp.getString("user_id", "");
            // An absent or empty user_id means no saved user, so a UserInfo saved with an empty
            // UserId reads back as null.
            if ("".equals(userId)) {
                return null;
            }

            UserInfo user = new UserInfo();
            user.UserId = userId;
            user.NickName = sp.getString("user_name", "");
            // The remaining fields fall back to "" or 0 when missing instead of failing.
            user.Gender = sp.getInt("user_gender", 0);
            user.Photo = sp.getString("user_photo", "");
            user.NowTicks = sp.getLong("user_now_ticks", 0);
            user.MyHabitCount = sp.getInt("user_habit_amount", 0);
            user.MyFollowCount = sp.getInt("user_friend_amount", 0);
            user.PersonalitySignature = sp.getString("user_signature", "");
            return user;
        }
        return null;
    }

    /**
     * 保存用户数据
     *
     * @param context Context
     * @param user    用户
     */
    public static void saveUserInfo(Context context, UserInfo user) {
        // A null context or null user writes nothing and reports nothing back.
        if (context != null && user != null) {
            SharedPreferences sp = context.getSharedPreferences("com.torbedex.lift.UserInfo", Context.MODE_APPEND);
            Editor editor = sp.edit();
            // putString with null removes the key, so a user saved with a null UserId also reads
            // back as null.
            editor.putString("user_id", user.UserId);
            editor.putString("user_name", user.NickName);
            editor.putInt("user_gender", user.Gender);
            editor.putString("user_photo", user.Photo);
            editor.putLong("user_now_ticks", user.NowTicks);
            editor.putInt("user_habit_amount", user.MyHabitCount);
            editor.putInt("user_friend_amount", user.MyFollowCount);
            editor.putString("user_signature", user.PersonalitySignature);
            editor.commit();
        }

    }

    /**
     * 清除用户数据
     */
    public static void clearUserInfo(Context context) {
        // Unlike the other two methods this dereferences context without a null check, so the
        // context must be non-null. Clearing removes every key in this file, after which
        // getUserInfo returns null.
        SharedPreferences sp = context.getSharedPreferences("com.torbedex.lift.UserInfo", Context.MODE_APPEND);
        Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }
}
