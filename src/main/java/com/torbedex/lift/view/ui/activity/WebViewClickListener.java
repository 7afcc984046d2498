/*
 * Handles the web screen's title bar. The top-left icon acts as back, the top-right button runs
 * copyWechatAccount, and other views are ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class WebViewClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    WebViewClickListener(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTopLeftImg:
            activity.onBackPressed();
                break;
            case R.id.btnTopRightBtn:
            activity.copyWechatAccount();
                break;
            default:
                break;
        }
    }
}
