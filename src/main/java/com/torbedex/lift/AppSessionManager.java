/*
 * Lazily created singleton that groups two session actions. logout clears habit data, the user
 * session, the login state and the kept login account, in that order. exitApp releases sound
 * resources and then broadcasts "global_exit_app", the same action CrashHandler sends.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.Intent;

import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.sound.SoundManager;

/**
 * App会话管理器
 */
public class AppSessionManager {

    private static AppSessionManager instance = null;

    private AppSessionManager() {
        super();
    }

    /**
     * 方法getInstance用来获取AppSessionManager唯一实例
     *
     * @return AppSessionManager
     */
    public static AppSessionManager getInstance() {
        if (instance == null) {
            synchronized (AppSessionManager.class) {
                if (instance == null) {
                    // The outer test skips locking after the first call; the inner test stops a
                    // second construction when two threads pass the outer test together.
                    instance = new AppSessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 用户退出登录
     */
    public void logout(Context context) {
        HabitManager.getInstance().reset(context);
        UserSession.getInstance().logout(context);
        LoginManager.getInstance().logout(context);
        PlatformStorage.clearLoginKeepAccount(context);
    }

    /**
     * 完全退出App
     */
    public void exitApp(Context context) {
        SoundManager.getInstance().release();
        // A null context still releases the sounds; only the broadcast is skipped.
        if (context != null) {
            Intent in = new Intent("global_exit_app");
            context.sendBroadcast(in);
        }
    }
}
