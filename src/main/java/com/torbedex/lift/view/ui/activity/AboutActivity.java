/*
 * Runs the app's about screen, showing the version and handling taps on the back icon and three
 * rows through one shared listener. It also has two actions: copying a fixed account string to the
 * clipboard and then asking to open the messaging app, and opening a mail composer for feedback.
 * setupViews runs only after the layout is inflated in onCreate.
 */
package com.torbedex.lift.view.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.view.ui.BaseActivity;

public class AboutActivity extends BaseActivity {
	/**
	 * One listener instance, built with this activity, serves all four clickable views wired in
	 * setupViews.
	 */
	private android.view.View.OnClickListener clickListener = new AboutClickListener(this);

	@SuppressLint("NewApi")
	final void copyWechatNumber() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		/* 将文本内容放到系统剪贴板里。 */
		if (Build.VERSION.SDK_INT >= 11) {
			ClipData clipData = ClipData.newPlainText(null, "exampleaccount");
			cm.setPrimaryClip(clipData);
		} else {
			cm.setText("exampleaccount");
		}
		// The dialog is shown only after the copy has happened. The cancel and confirm buttons get
		// separate listeners, and both receive this activity.
		new AlertDialog.Builder(this).setTitle(null).setMessage("复制微信号：exampleaccount 成功！\n跳转到微信关注我们吧！").setIcon(null)
				.setNegativeButton(R.string.cancel, new AboutDialogClickListener(this))
				.setPositiveButton(R.string.confirm, new AboutOpenWechatListener(this)).create().show();
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.relativeLayout1).setOnClickListener(clickListener);
		findViewById(R.id.relativeLayout2).setOnClickListener(clickListener);
		findViewById(R.id.relativeLayout3).setOnClickListener(clickListener);
		// When the version lookup returns null, tvContent keeps whatever text the layout gives it.
		String versionName = AppInfoUtils.getVersionName(this);
		if (versionName != null) {
			((TextView) findViewById(R.id.tvContent)).setText("V " + versionName);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// setupViews must follow setContentView, because every findViewById in it reads the
		// inflated layout.
		setupViews();
	}

	final void sendFeedbackEmail() {
		// ACTION_SENDTO with a mailto URI is handled only by mail apps; with none installed, the
		// tap does nothing.
		Uri uri = Uri.parse("mailto:feedback@mail.example");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
}
