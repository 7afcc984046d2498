/*
 * Checks two password fields and posts a password change. The confirm button calls
 * submitPasswordChange, which runs validatePasswords. Only when that succeeds does it hide the
 * keyboard, show a progress dialog and post both values, also passing the second value to
 * ChangePwdResponseHandler. A failed check shows a toast and shakes the field at fault.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.ChangePasswordParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseActivity {

	private EditText newPwdView, confirmPwdView;
	private Animation shakeAnimation;

	/**
	 * Loads the shake animation once and reuses it for every field.
	 */
	private void shake(View view) {
		if (shakeAnimation == null) {
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		}
		view.startAnimation(shakeAnimation);
	}

	/**
	 * Checks run in order and stop at the first failure: each field must be non-empty and at least
	 * 6 characters long after trimming, and then the two values must differ. Identical values,
	 * such as "abcdef" in both fields, shake both fields with the pwd_cannot_match message.
	 * Returns true only when every check passes.
	 */
	private boolean validatePasswords(String newPwd, String confirmPwd) {
		boolean success = false;
		// Length is measured on the trimmed text, but the untrimmed text is what gets compared and
		// sent.
		if (TextUtils.isEmpty(newPwd) || newPwd.trim().length() < 6) {
			ToastUtils.showToastRes(this, R.string.hint_password);
			shake(newPwdView);
		} else if (TextUtils.isEmpty(confirmPwd) || confirmPwd.trim().length() < 6) {
			ToastUtils.showToastRes(this, R.string.hint_password);
			shake(confirmPwdView);
		} else if (newPwd.equals(confirmPwd)) {
			ToastUtils.showToastRes(this, R.string.pwd_cannot_match);
			shake(newPwdView);
			shake(confirmPwdView);
		} else {
			success = true;
		}
		return success;
	}

	final void submitPasswordChange() {
		String newPwd = newPwdView.getText().toString();
		String confirmPwd = confirmPwdView.getText().toString();
		if (validatePasswords(newPwd, confirmPwd)) {
			hideInputMethodManager(newPwdView);
			showProgressDialog(R.string.please_wait, false);
			HabitManager.getInstance().getHttpClient().post(this, ApiUrls.changePwdUrl, new ChangePasswordParams(newPwd, confirmPwd), new ChangePwdResponseHandler(this, BaseResponse.class, confirmPwd));
		}
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(getString(R.string.change_password));
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ChangePwdBackListener(this));
		findViewById(R.id.btnConfirm).setOnClickListener(new ChangePwdSubmitListener(this));
		newPwdView = (EditText) findViewById(R.id.etInput);
		confirmPwdView = (EditText) findViewById(R.id.etPassword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		setupViews();
	}
}
