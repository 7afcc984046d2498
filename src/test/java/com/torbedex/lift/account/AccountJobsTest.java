package com.torbedex.lift.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.google.gson.JsonObject;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.activity.ChangePwdActivity;
import com.torbedex.lift.view.ui.activity.ForgetPwdActivity;
import com.torbedex.lift.view.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Register, log in, reset and change the password, log out, log in again, social logins. */
public class AccountJobsTest extends LiftTestBase {
    static final String SETTING = "com.torbedex.lift.view.ui.activity.SettingActivity";

    /** The app opened from the launcher (the guide already seen), at home. */
    static Activity home() {
        return homeController().get();
    }

    /** The same, with the home screen's life in the test's hands (to send it to the background). */
    static ActivityController<? extends Activity> homeController() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LiftGoood", Context.MODE_PRIVATE).edit()
                .putBoolean("guideUsed", true).commit();
        Activity splash = launchApp();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(built(HOME), next[0]).setup();
    }

    /** Settings, as the More tab's top-right button opens them. */
    static Activity settings(Activity home) {
        click(home, R.id.view_4);
        shadowOf(Looper.getMainLooper()).idle();
        ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("more").getView()
                .findViewById(R.id.btnTopRightBtn).performClick();
        return follow(home, built(SETTING));
    }

    static SharedPreferences platform() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com_platform_sdk_android", Context.MODE_PRIVATE);
    }

    static boolean loggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    /** The form's checks stop at the first bad field; a good form logs the new user in. */
    @Test
    public void registerChecksThenLogsIn() {
        Activity login = openLogin(home());
        click(login, R.id.tvRegister);
        RegisterActivity register = follow(login, RegisterActivity.class);
        click(register, R.id.btnTopRightBtn);
        waitToast(register.getString(R.string.please_input_nickname));
        type(register, R.id.etInput, "小明");
        type(register, R.id.etEmail, "xiaoming.mail.example");
        click(register, R.id.btnTopRightBtn);
        waitToast(register.getString(R.string.hint_input_email));
        String email = "ming" + System.nanoTime() + "@mail.example";
        type(register, R.id.etEmail, email);
        assertEquals("请输入5到12位密码", ((TextView) register.findViewById(R.id.etPassword)).getHint().toString());
        type(register, R.id.etPassword, "1234");
        click(register, R.id.btnTopRightBtn);
        waitToast("密码长度应为5到12位");
        type(register, R.id.etPassword, "secret1");
        click(register, R.id.btnTopRightBtn);
        waitToast(register.getString(R.string.congratulations_registered_successfully));
        idleUntil(login::isFinishing);
        assertTrue(register.isFinishing());
        assertTrue(loggedIn());
        assertEquals("小明", UserSession.getInstance().getNickName());
        assertEquals(email, platform().getString("account", ""));
    }

    /** A wrong password shows the server's message; the right one logs in. */
    @Test
    public void loginShowsServerMessageThenLogsIn() {
        JsonObject user = register("Tester");
        Activity login = openLogin(home());
        type(login, R.id.etEmail, user.get("Account").getAsString());
        type(login, R.id.etPassword, "wrong1");
        click(login, R.id.tvLogin);
        waitToast("账号或密码错误");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.tvLogin);
        idleUntil(login::isFinishing);
        assertTrue(loggedIn());
        assertEquals(user.get("UserId").getAsString(), UserSession.getInstance().getUserId());
        assertEquals("secret1", platform().getString("password", ""));
    }

    /** A bad address is refused on the phone, an unknown one by the server; a known one gets the mail. */
    @Test
    public void forgottenPasswordSendsMail() {
        String account = register("Tester").get("Account").getAsString();
        Activity login = openLogin(home());
        click(login, R.id.tvForgetPass);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        type(forget, R.id.etInput, "nobody");
        click(forget, R.id.btnConfirm);
        waitToast(forget.getString(R.string.hint_input_email));
        type(forget, R.id.etInput, "nobody@mail.example");
        click(forget, R.id.btnConfirm);
        waitToast("该邮箱未注册");
        type(forget, R.id.etInput, account);
        click(forget, R.id.btnConfirm);
        waitToast("重置密码的邮件已发送至 " + account);
        assertTrue(forget.isFinishing());
    }

    /** The new password must differ from the old; the server and the phone keep the new one. */
    @Test
    public void changePassword() {
        Activity home = home();
        String account = logInAsNewUser(home).get("Account").getAsString();
        Activity setting = settings(home);
        click(setting, R.id.llProfile);
        Activity profile = follow(setting, built("com.torbedex.lift.view.ui.activity.UserInfoActivity"));
        click(profile, R.id.view_2);
        ChangePwdActivity change = follow(profile, ChangePwdActivity.class);
        assertEquals("请输入原密码", ((TextView) change.findViewById(R.id.etInput)).getHint().toString());
        type(change, R.id.etInput, "secret1");
        type(change, R.id.etPassword, "12345");
        click(change, R.id.btnConfirm);
        waitToast("请输入至少6位密码");
        type(change, R.id.etPassword, "secret1");
        click(change, R.id.btnConfirm);
        waitToast("新密码不能与原密码相同");
        type(change, R.id.etPassword, "secret2");
        click(change, R.id.btnConfirm);
        waitToast(change.getString(R.string.pwd_change_successfully));
        assertTrue(change.isFinishing());
        assertEquals("secret2", platform().getString("password", ""));
        call("login", "Account", account, "Password", "secret2");
    }

    /** The Me tab, opened before a login, takes my nickname as its title at the login. */
    @Test
    public void meTabTitleFollowsLogin() {
        Activity home = home();
        click(home, R.id.view_3);
        shadowOf(Looper.getMainLooper()).idle();
        logInAsNewUser(home);
        TextView title = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("personal")
                .getView().findViewById(R.id.tvTopTitle);
        idleUntil(() -> "Tester".equals(title.getText().toString()));
    }

    /** Logging out ends the session and keeps only the account for the next login. */
    @Test
    public void logout() {
        Activity home = home();
        String account = logInAsNewUser(home).get("Account").getAsString();
        Activity setting = settings(home);
        click(setting, R.id.btnConfirm);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(setting::isFinishing);
        assertFalse(loggedIn());
        assertEquals(account, platform().getString("account", ""));
        assertEquals("", platform().getString("password", ""));
        assertEquals(account, ((TextView) openLogin(home).findViewById(R.id.etEmail)).getText().toString());
    }

    /** At the next start the stored account logs in by itself. */
    @Test
    public void nextStartLogsInAgain() {
        String userId = storeSession();
        home();
        idleUntil(AccountJobsTest::loggedIn);
        assertEquals(userId, UserSession.getInstance().getUserId());
    }

    /** QQ is not installed: the SDK answers with an error and the login screen says it failed. */
    @Test
    public void qqLoginFails() {
        socialLoginFails(R.id.view_1);
    }

    /** Weibo is not installed: its authorization fails and the login screen says so. */
    @Test
    public void weiboLoginFails() {
        socialLoginFails(R.id.view_3);
    }

    private void socialLoginFails(int button) {
        Activity login = openLogin(home());
        click(login, button);
        waitToast(login.getString(R.string.account_login_failed));
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }

    /** WeChat is not installed: the request goes nowhere, nothing is shown and nobody logs in. */
    @Test
    public void wechatLoginSendsNothing() {
        Activity login = openLogin(home());
        click(login, R.id.view_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        assertFalse(login.isFinishing());
    }
}
