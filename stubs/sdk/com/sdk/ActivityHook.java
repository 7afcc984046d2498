// Stand-in for the vendor hook com.sdk.ActivityHook (unknown library, not served). Attaching does
// nothing.
package com.sdk;

import android.app.Activity;

public class ActivityHook {

    public static void attach(Activity activity) {
    }
}
