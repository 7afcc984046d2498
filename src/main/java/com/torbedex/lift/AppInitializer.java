/*
 * Performs one-time application start-up. initialize first reads the debuggable bit from the
 * ApplicationInfo flags and stores it in DebugLog.enabled. It must do this before anything else,
 * because every later step reads that flag. The steps that follow turn on StrictMode in debug
 * builds and configure the image loader. They then install CrashHandler as the process-wide
 * handler, prepare the sound pool, set the default font, record connectivity in ApiUrls, and start
 * the push and analytics/update SDKs. Push is stopped again right after it starts when the stored
 * "jpush.disabled" setting is true.
 */
package com.torbedex.lift;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import cn.jpush.android.api.JPushInterface;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.ConnectionState;
import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.DebugLog;
import com.torbedex.lift.view.sound.SoundManager;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateConfig;

import java.lang.reflect.Method;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder;

/**
 * 应用程序初始化
 */

public class AppInitializer {

    /**
     * 配置友盟使用的调试开关
     */
    public static void configureUmengDebug() {
        com.umeng.analytics.MobclickAgent.setDebugMode(DebugLog.enabled);
    }

    /**
     * Application初始化.
     *
     * @param context Context
     */
    public static void initialize(Context context) {
        // Bitwise test of FLAG_DEBUGGABLE: a build marked debuggable gives a nonzero AND and so
        // true, otherwise the result is 0 and false.
        boolean debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        DebugLog.enabled = debug;
        PullToRefreshBase.debugEnabled = DebugLog.enabled;
        enableStrictMode(context);
        initImageLoader(context);
        setCrashHandler(context);
        configureUmengDebug();
        clearActivityStack();
        configureFonts();
        updateNetworkState(context);
        JPushInterface.setDebugMode(DebugLog.enabled);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(context);     // 初始化 JPush
        // A missing key reads as false, so push stays on unless the setting was stored as true.
        // stopPush comes after init, so the SDK is already initialized when it is stopped.
        if (SettingsStore.getInstance().getBooleanOrFalse(context, "jpush.disabled")) {
            JPushInterface.stopPush(context);     // 设置中关闭了推送
        }
        UpdateConfig.setDebug(DebugLog.enabled);
        // The ternary is just the negation of the debug flag: true in non-debuggable builds, false
        // in debuggable ones.
        UmengUpdateAgent.setUpdateCheckConfig(DebugLog.enabled ? false : true);
    }

    /**
     * 配置字体
     */
    private static void configureFonts() {
        // The font file is read from the given assets path. R.attr.fontPath is the attribute
        // Calligraphy reads when a layout sets a font for a single view.
        CalligraphyConfig.initDefault(new Builder().setDefaultFontPath("fonts/fangzheng_lantingkanghei_gbk.ttf")
                .setFontAttrId(R.attr.fontPath).build());
    }

    /**
     * Enables Android's StrictMode.
     *
     * @param context Context
     */
    public static void enableStrictMode(Context context) {
        if (DebugLog.enabled) {
            try {
                // Looked up by reflection, so a missing class or method ends in a logged message
                // rather than a failure. Any exception from lookup or invoke is caught, and this
                // runs only in debug builds.
                Class<?> mode = Class.forName("android.os.StrictMode");
                Method method = mode.getMethod("enableDefaults");
                method.invoke(null);
            } catch (Exception e) {
                DebugLog.logPair("StrictMode", "... not supported. Skipping...");
            }
        }
    }

    private static void clearActivityStack() {
        // 此次加载SoundPool
        SoundManager.getInstance().ensureSoundPool();
    }

    /**
     * 设置UncaughtExceptionHandler.
     *
     * @param context Context
     */
    public static void setCrashHandler(Context context) {
        // Replaces the default handler for all threads in the process. An earlier default handler
        // is dropped, not chained, since CrashHandler receives only the context.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    /**
     * 图像组件初始化
     */
    public static void initImageLoader(Context context) {

        // Thread priority is NORM_PRIORITY - 2 = 5 - 2 = 3. The disk cache limit is 200 * 1024 *
        // 1024 = 209,715,200 bytes, cache files are named by MD5, and LIFO makes the most recently
        // queued request load first. denyCacheImageMultipleSizesInMemory keeps one decoded size
        // per image in memory.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(200 * 1024 * 1024) // 200 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO);

        // 开发模式，写调试日志
        if (DebugLog.enabled) {
            config.writeDebugLogs(); // Remove for release app
        }

        ImageLoader.getInstance().init(config.build());// Do it on Application start
        // The library-wide log switches follow the same debug flag as writeDebugLogs above.
        L.writeLogs(DebugLog.enabled);
        L.writeDebugLogs(DebugLog.enabled);
    }

    /**
     * Takes one snapshot at start-up into the static ApiUrls.ConnectionState; this method does not
     * follow later connectivity changes.
     */
    private static void updateNetworkState(Context context) {
        if (AppInfoUtils.isNetworkAvailable(context)) {
            ApiUrls.ConnectionState = ConnectionState.CONNECTED;
        } else {
            ApiUrls.ConnectionState = ConnectionState.DISCONNECTED;
        }
    }
}
