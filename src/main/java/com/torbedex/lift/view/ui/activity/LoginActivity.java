package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LoginManager;
import com.torbedex.lift.PlatformStorage;
import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * 登录: account login, the links to register and reset the password, and the QQ / WeChat / Weibo
 * logins. LoginManager reports through the global_message_callback broadcast (Act 1000) and
 * global_account_login.
 */
public class LoginActivity extends BaseActivity {

    private EditText etEmail, etPassword;
    /**
     * Set when an error message was shown, so the failure report that follows it (the progress
     * dialog's dismiss listener sends one) does not cover it with the generic text.
     */
    private boolean errorShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupViews();
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.account_login);
        View.OnClickListener clickListener = new LoginClickListener(this);
        int[] ids = {R.id.ivTopLeftImg, R.id.tvRegister, R.id.tvForgetPass, R.id.view_1,
                R.id.view_2, R.id.view_3, R.id.tvLogin};
        for (int id : ids) {
            findViewById(id).setOnClickListener(clickListener);
        }
        TextView tvForgetPass = (TextView) findViewById(R.id.tvForgetPass);
        tvForgetPass.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);
        // The account is kept in storage after logout, so it is offered again.
        etEmail.setText(PlatformStorage.loadPlatformObj(this).username);
    }

    final void doLogin() {
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (!AppInfoUtils.isValidEmail(email)) {
            ToastUtils.showToastRes(this, R.string.hint_input_email);
            etEmail.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastRes(this, R.string.prompt_pwd_not_null);
            etPassword.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } else {
            hideInputMethodManager(etPassword);
            errorShown = false;
            LoginManager.getInstance().loginWithAccount(this, email, password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ and Weibo SDKs answer through the result of the screen they opened.
        LoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAccountLogin() {
        onBackPressed();
    }

    @Override
    public void onMessageCallback(int messageType, Bundle data) {
        if (messageType != 1000 || data == null || isFinishing()) {
            return;
        }
        switch (data.getInt("msg")) {
            case 4: {
                String exception = data.getString("exception");
                ToastUtils.showToast(this, TextUtils.isEmpty(exception) ? getString(R.string.account_login_failed) : exception);
                errorShown = true;
            }
            break;
            case 5: {
                if (!errorShown) {
                    ToastUtils.showToastRes(this, R.string.account_login_failed);
                }
                errorShown = false;
            }
            break;
        }
    }
}
