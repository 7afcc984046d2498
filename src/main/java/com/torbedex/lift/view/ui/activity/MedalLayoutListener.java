/*
 * Sizes the star effect view to match the root view once layout has measured it, then makes the
 * effect visible. The listener removes itself on its first call, so this runs once.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 功能描述：布局监听器
 */
class MedalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AchieveMedalDialogActivity activity;

    final View rootView;

    MedalLayoutListener(AchieveMedalDialogActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Below API 16 only removeGlobalOnLayoutListener exists; removeOnGlobalLayoutListener was
        // added in API 16.
        if (Build.VERSION.SDK_INT < 16) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        // 设置大小
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) activity.starEffectView.getLayoutParams();
        // Width and height are read here because they are 0 before the first layout pass.
        lp.width = rootView.getWidth();
        lp.height = rootView.getHeight();
        // 显示特效
        activity.starEffectView.setLayoutParams(lp);
        activity.starEffectView.setVisibility(View.VISIBLE);
    }

}
