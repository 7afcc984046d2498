// Stand-in for the JPush push SDK's callback (cn.jpush.android.api); see JPushInterface.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
