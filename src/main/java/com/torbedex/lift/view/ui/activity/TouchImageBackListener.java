/*
 * Sends any tap on its view to the image viewer activity's back handling.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

/**
 * 功能描述：返回按钮点击监听器
 */
class TouchImageBackListener implements View.OnClickListener {

    final TouchImageViewActivity activity;

    TouchImageBackListener(TouchImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}
