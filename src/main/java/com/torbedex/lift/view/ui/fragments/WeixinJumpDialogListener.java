/*
 * Confirm handler for MoreFragment's dialog: it opens an installed app by package and launcher
 * activity names, calls requestAchieveTrigger(2), then dismisses the dialog.
 */
package com.torbedex.lift.view.ui.fragments;

import android.content.DialogInterface;

import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.CommonUtils;

class WeixinJumpDialogListener implements DialogInterface.OnClickListener {
	final MoreFragment fragment;

	WeixinJumpDialogListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppInfoUtils.launchApp(fragment.getActivity(), "com.tencent.mm",
				"com.tencent.mm.ui.LauncherUI");
		CommonUtils.requestAchieveTrigger(2);
		dialog.dismiss();
	}
}
