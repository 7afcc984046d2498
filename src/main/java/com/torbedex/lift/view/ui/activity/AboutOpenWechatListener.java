/*
 * Dialog button handler for the about screen that launches an external app by its fixed package
 * and launcher activity, then dismisses the dialog.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.DialogInterface;

import com.torbedex.lift.utils.AppInfoUtils;

class AboutOpenWechatListener implements DialogInterface.OnClickListener{
	final AboutActivity activity;
	AboutOpenWechatListener(AboutActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 启动微信
		AppInfoUtils.launchApp(activity, "com.tencent.mm",
				"com.tencent.mm.ui.LauncherUI");
		dialog.dismiss();	
	}

}
