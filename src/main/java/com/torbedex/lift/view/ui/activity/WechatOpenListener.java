/*
 * Dialog button that launches an installed app by its package name and launcher activity class
 * through AppInfoUtils.launchApp, then dismisses the dialog.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.utils.AppInfoUtils;

class WechatOpenListener implements DialogInterface.OnClickListener {

    final WebViewActivity activity;

    WechatOpenListener(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppInfoUtils.launchApp(activity, "com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");
        dialog.dismiss();
    }
}
