/*
 * Routes taps on the login screen: back, register, forgot-password, three third-party logins
 * through LoginManager, and account login through doLogin. Umeng analytics events are logged
 * before back, register, forgot-password and login, but not for the third-party buttons.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.LoginManager;
import com.umeng.analytics.MobclickAgent;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg: {
                // 返回
                MobclickAgent.onEvent(activity, "Login-ClickReturn");
                activity.onBackPressed();
            }
            break;
            case R.id.tvRegister: {
                // 注册帐号
                MobclickAgent.onEvent(activity, "Login-ClickOnTheRegisterAccount");
                activity.openActivity(RegisterActivity.class, (byte) 2);
            }
            break;
            case R.id.tvForgetPass: {
                // 忘记密码
                MobclickAgent.onEvent(activity, "Login-ClickOnTheForgotPassword");
                activity.openActivity(ForgetPwdActivity.class);
            }
            break;
            case R.id.view_1: {
                // view_1, view_2 and view_3 start WeChat, QQ and Weibo login in that order, each
                // passing the activity to the LoginManager singleton.
                LoginManager.getInstance().loginWithWechat(activity);
            }
            break;
            case R.id.view_2: {
                LoginManager.getInstance().loginWithQq(activity);
            }
            break;
            case R.id.view_3: {
                LoginManager.getInstance().loginWithWeibo(activity);
            }
            break;
            case R.id.tvLogin: {
                // 登录
                MobclickAgent.onEvent(activity, "Login-ClickLogin");
                // Credential handling is left to doLogin; this listener only records the click
                // event before it.
                activity.doLogin();
            }
            break;
        }
    }
}
