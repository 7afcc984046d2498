/*
 * When an animation ends, and only if the listener was built with showPopup true, taps the
 * activity's content layout in code. It does so only while the agree image is selected and the
 * stored "check_popup.disabled" setting is not true.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.SettingsStore;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class IntroduceCheckAnimEndListener extends AnimatorListenerAdapter {

    final IntroduceActivity activity;
    final boolean showPopup;

    IntroduceCheckAnimEndListener(IntroduceActivity activity, boolean showPopup) {
        this.activity = activity;
        this.showPopup = showPopup;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (showPopup) {
            // 检查弹窗
            if (activity.agreeImage.isSelected()
                    && !SettingsStore.getInstance().getBooleanOrFalse(
                    activity, "check_popup.disabled")) {
                // 打卡成功
                activity.contentLayout.performClick();
            }
        }
    }
}
