/*
 * After the first global layout of contentLayout, removes itself so it runs only once, then calls
 * animateTopBar(false) now that the layout has its measured size.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

class IntroduceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IntroduceActivity activity;

    IntroduceLayoutListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= 16) {
            activity.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            activity.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        activity.animateTopBar(false);
    }
}
