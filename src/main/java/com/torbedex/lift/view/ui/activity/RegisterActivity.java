/*
 * Collects a nickname, email and password, checks them locally and posts a registration request.
 * submitRegistration checks the fields in screen order and stops at the first bad one with a toast
 * and a shake of that field. Only once all checks pass does it show a progress dialog and send the
 * request, keeping its handle in registerRequest. While that handle is non-null a second submit is
 * ignored; onBackPressed cancels the request and clears the handle before finishing.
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
import com.torbedex.lift.http.request.RegisterParams;
import com.torbedex.lift.http.response.IRegisterRes;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;
import com.loopj.android.http.RequestHandle;

// 注册
public class RegisterActivity extends BaseActivity {
	/**
	 * Loaded on the first shake and reused for every later one.
	 */
	private Animation shakeAnimation;
	private EditText etNickname, etEmail, etPassword;
	private View.OnClickListener clickListener = new RegisterClickListener(this);
	RequestHandle registerRequest;

	private void shake(View view) {
		if (shakeAnimation == null) {
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		}
		view.startAnimation(shakeAnimation);
	}

	final void submitRegistration() {
		// Drops the call while a request is pending; in this class only onBackPressed clears the
		// handle.
		if (registerRequest != null)
			return;

		String nickname = etNickname.getText().toString();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.showToastRes(this, R.string.please_input_nickname);
			shake(etNickname);
			return;
		}

		String email = etEmail.getText().toString();
		// An empty address or one failing isValidEmail gets the same toast and shake.
		if (TextUtils.isEmpty(email) || !AppInfoUtils.isValidEmail(email)) {
			ToastUtils.showToastRes(this, R.string.hint_input_email);
			shake(etEmail);
			return;
		}

		String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToastRes(this, R.string.prompt_pwd_not_null);
			shake(etPassword);
			return;
		}
		// Bounds are inclusive: 5 to 12 characters pass, so 4 or 13 characters are rejected.
		if (password.length() < 5 || password.length() > 12) {
			ToastUtils.showToastRes(this, R.string.prompt_pwd_length_invalid);
			shake(etPassword);
			return;
		}

		showProgressDialog(R.string.please_wait);
		// Hides the keyboard so the progress dialog is not covered while the request runs.
		hideInputMethodManager(etPassword);
		// Email and password are also handed to the response handler along with the request
		// parameters.
		registerRequest = HabitManager
				.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.registerUserUrl,
						new RegisterParams(this, email, password, nickname),
						new RegisterResponseHandler(this, IRegisterRes.class,
								email, password));
	}

	@Override
	protected void setupViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText(getString(R.string.register));

		View back = findViewById(R.id.ivTopLeftImg);
		back.setOnClickListener(clickListener);

		View submit = findViewById(R.id.btnTopRightBtn);
		submit.setOnClickListener(clickListener);

		etNickname = (EditText) findViewById(R.id.etInput);
		etEmail = (EditText) findViewById(R.id.etEmail);
		etPassword = (EditText) findViewById(R.id.etPassword);
		// view_1, view_2 and view_3 all share the one click listener, which tells them apart.
		View cancel = findViewById(R.id.view_1);
		cancel.setOnClickListener(clickListener);

		findViewById(R.id.view_2).setOnClickListener(clickListener);
		findViewById(R.id.view_3).setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		if (registerRequest != null) {
			registerRequest.cancel(true);
			registerRequest = null;
		}
		finish();
		ActivityTransition.applyExitTransition(this, (byte) 102);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		setupViews();
	}
}
