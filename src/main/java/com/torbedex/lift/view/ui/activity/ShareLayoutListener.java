/*
 * Waits for ShareNewActivity's grid to finish a layout pass, then shows the share buttons.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class ShareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShareNewActivity activity;

    ShareLayoutListener(ShareNewActivity shareNewActivity) {
        this.activity = shareNewActivity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself before acting, so later layouts do not run it again. API 16
        // and later use the newer removal method, and older devices use the earlier name.
        if (Build.VERSION.SDK_INT >= 16) {
            this.activity.gridLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.gridLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        this.activity.showShareButtons();
    }
}
