/*
 * Logs the result of setting the JPush alias and tags. On response code 6002 it retries if the
 * network is available, passing the activity's tagAliasCallback so the retry reports back here.
 */
package com.torbedex.lift.view.ui.activity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.DebugLog;

import java.util.Set;

class MainHomeTagAliasCallback implements TagAliasCallback {

    final MainHomeActivity activity;

    MainHomeTagAliasCallback(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void gotResult(int responseCode, String alias,
                          Set<String> tags) {
        String logs;
        switch (responseCode) {
            case 0:
                logs = "Set tag and alias success";
                break;
            case 6002:
                logs = "Failed to setDayOfWeek alias and tags due to timeout. Try again after 60s.";
                // The retry resends the same alias with null tags, straight away rather than after
                // a delay. Without a network, the log text is replaced by "No network".
                if (AppInfoUtils
                        .isNetworkAvailable(activity.getApplicationContext())) {
                    JPushInterface.setAliasAndTags(
                            activity.getApplicationContext(), alias, null,
                            activity.tagAliasCallback);
                } else {
                    logs = "No network";
                }
                break;
            default:
                logs = "Failed with errorCode = " + responseCode;
        }
        DebugLog.log(logs);
    }
}
