/*
 * Asks for an email address and posts it to the password-reset endpoint. submitEmail is reached
 * through the confirm button's listener. An invalid address gets a toast plus a shake animation on
 * the field, and a valid one shows the wait dialog and sends the request. resetHandle blocks any
 * second send once one has started.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.AccountParams;
import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;
import com.loopj.android.http.RequestHandle;

public class ForgetPwdActivity extends BaseActivity {

    private EditText emailEdit;
    /**
     * Loaded on first shake and reused afterwards; dropped on back press.
     */
    private Animation shakeAnim;
    /**
     * While non-null, submitEmail does nothing at all, not even validation.
     */
    RequestHandle resetHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Any running shake is stopped before leaving so the animation does not outlive the
        // screen.
        if (shakeAnim != null) {
            shakeAnim.cancel();
            shakeAnim = null;
        }
        super.onBackPressed();
    }

    private void shake(View view) {
        if (shakeAnim == null) {
            shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        view.startAnimation(shakeAnim);
    }

    final void submitEmail() {
        if (resetHandle == null) {
            String email = emailEdit.getText().toString();
            // Blank input, whitespace only, or an address rejected by isValidEmail all stop here
            // without a request.
            if (email == null || email.trim().length() == 0 || !AppInfoUtils.isValidEmail(email)) {
                ToastUtils.showToastRes(this, R.string.hint_input_email);
                shake(emailEdit);
                return;
            }

            showProgressDialog(R.string.please_wait);
            AccountParams params = new AccountParams(email);
            ForgetPwdResponseHandler resHandler = new ForgetPwdResponseHandler(this, IPromptRes.class);
            // The reply is parsed as IPromptRes by ForgetPwdResponseHandler.
            resetHandle = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.forgetPwdUrl, params, resHandler);
        }

    }


    @Override
    protected void setupViews() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(getString(R.string.forget_the_password));
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new ForgetPwdBackClickListener(this));
        findViewById(R.id.btnConfirm).setOnClickListener(new ForgetPwdSubmitClickListener(this));
        emailEdit = (EditText) findViewById(R.id.etInput);

    }

}
