// Stand-in for the JPush push SDK (cn.jpush.android.api), a remote service that can't be had here.
// It answers as a phone whose push service is not running: setting an alias or tags fails with
// 6012 ("set while the push service is stopped") through the callback, later on the main thread.
// No network call is made.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(6012, alias, tags));
        }
    }
}
