/*
 * Settings screen with rows for profile, feedback, clearing the cache, help, sharing, update
 * check, about, guide and gesture setup, plus switches for sound, push and new-habit settings, all
 * wired to SettingClickListener. Each switch shows the inverse of a stored "disabled" flag, so a
 * selected switch means the feature is on. Account state drives the confirm button and avatar:
 * both shown when a user id exists, the button gone otherwise; a login refreshes them and a logout
 * closes the screen. The cache and logout dialogs and the update check pass their outcomes to
 * separate listener classes.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.DialogBuilder;
import com.torbedex.lift.view.widget.ListAlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.update.UmengUpdateAgent;

// 设置
public class SettingActivity extends BaseActivity {
	private View.OnClickListener clickListener = new SettingClickListener(this);


	/**
	 * Flips the view's selection, then stores its negation, so with one of the "disabled" keys
	 * read in setupViews, turning a switch on saves false; for example, an off sound switch tapped
	 * becomes selected and stores false for check_sound_disabled.
	 */
	void toggleSetting(View view, String key) {
		if (view.isSelected()) {
			view.setSelected(false);
		} else {
			view.setSelected(true);
		}
		SettingsStore.getInstance().putBoolean(this, key, !view.isSelected());
	}


	/**
	 * With a user id, the confirm button gets its listener and the avatar is loaded from the
	 * resolved photo URL; without one, the button is removed from the layout and the avatar is
	 * left alone.
	 */
	private void updateAccountViews() {
		boolean hasUserId = UserSession.getInstance().hasUserId();
		View btnConfirm = findViewById(R.id.btnConfirm);
		if (hasUserId) {
			btnConfirm.setOnClickListener(clickListener);
			btnConfirm.setVisibility(View.VISIBLE);

			String avatarUrl = ApiUrls.resolveUrl(UserSession.getInstance()
					.getPhoto());
			ImageView ivAvatar = (ImageView) findViewById(R.id.ivAvatar);
			ImageLoader.getInstance().displayImage(avatarUrl, ivAvatar,
					CommonUtils.avatarOptions);
		} else {
			btnConfirm.setVisibility(View.GONE);
		}
	}

	/**
	 * Allows the check on any network, not only Wi-Fi, starts it, then attaches
	 * UpdateCheckListener.
	 */
	final void checkUpdate() {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);

		UmengUpdateAgent
				.setUpdateListener(new UpdateCheckListener(this));

	}

	/**
	 * Item picks from clear_cache_opt go to ClearCacheConfirmListener, and the negative action
	 * goes to SettingDialogCancelListener.
	 */
	final void showClearCacheDialog() {
		DialogBuilder builder = new DialogBuilder(this, 0)
				.setMessage(R.string.wipe_cache)
				.setItems(R.array.clear_cache_opt)
				.setNegativeListener(new SettingDialogCancelListener(this))
				.setItemListener(new ClearCacheConfirmListener(this));

		ListAlertDialog dialog = new ListAlertDialog(this, builder);
		dialog.show();
	}

	final void showExitDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.propmt)
				.setMessage(R.string.prompt_exit)
				.setIcon(null)
				.setPositiveButton(R.string.confirm,
						new LogoutConfirmListener(this))
				.setNegativeButton(R.string.cancel,
						new SettingDialogDismissListener(this)).create()
				.show();
	}

	@Override
	public void onAccountLogin() {
		updateAccountViews();
	}

	/**
	 * A logout closes the settings screen instead of refreshing it.
	 */
	@Override
	public void onAccountExit() {
		onBackPressed();
	}

	@Override
	protected void setupViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText(getString(R.string.set));

		View back = findViewById(R.id.ivTopLeftImg);
		back.setOnClickListener(clickListener);

		findViewById(R.id.llProfile).setOnClickListener(clickListener);
		findViewById(R.id.llFeedback).setOnClickListener(clickListener);
		findViewById(R.id.llCleanCache).setOnClickListener(clickListener);
		findViewById(R.id.llHelpCenter).setOnClickListener(clickListener);
		findViewById(R.id.llTellPartner).setOnClickListener(clickListener);
		findViewById(R.id.llCheckUpdate).setOnClickListener(clickListener);
		findViewById(R.id.llAbout).setOnClickListener(clickListener);
		findViewById(R.id.llGuide).setOnClickListener(clickListener);
		findViewById(R.id.llGestureSet).setOnClickListener(clickListener);

		ImageView switchSound = (ImageView) findViewById(R.id.switchSound);
		ImageView switchPush = (ImageView) findViewById(R.id.switchPush);
		ImageView switchHabitSet = (ImageView) findViewById(R.id.switchHabitSet);

		// A missing key reads as false, so each switch starts out on until its flag has been
		// stored as true.
		boolean isSoundOn = !SettingsStore.getInstance().getBooleanOrFalse(
				SettingActivity.this, "check_sound_disabled");
		switchSound.setSelected(isSoundOn);

		boolean isPushOn = !SettingsStore.getInstance().getBooleanOrFalse(
				SettingActivity.this, "jpush.disabled");
		switchPush.setSelected(isPushOn);

		boolean isHabitSetOn = !SettingsStore.getInstance()
				.getBooleanOrFalse(SettingActivity.this,
						"newhabit_setting_disabled");
		switchHabitSet.setSelected(isHabitSetOn);


		switchSound.setOnClickListener(clickListener);
		switchPush.setOnClickListener(clickListener);
		switchHabitSet.setOnClickListener(clickListener);

		updateAccountViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setupViews();
	}
}
