/*
 * Detaches itself from contentLayout's view tree on the first global layout pass, so the callback
 * runs once and does nothing more; the API 16 check picks the removal method that platform level
 * provides.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class AchieveContrastLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final AchieveContrastActivity activity;

    AchieveContrastLayoutListener(AchieveContrastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(
                    this);
        } else {
            activity.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(
                    this);
        }
    }
}
