/*
 * Back-arrow handler for SquareNewActivity: a click runs the same path as the system back key,
 * through onBackPressed.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

/**
 * 功能描述：返回按钮点击监听器
 */
class SquareBackClickListener implements View.OnClickListener{

    final SquareNewActivity activity;

    SquareBackClickListener(SquareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only action is back navigation.
        activity.onBackPressed();
    }

}
