package com.torbedex.lift.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.gohkd.lift.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.torbedex.lift.AppRegister;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** WeChat's answers to the app: its sign-in code and its announcement. */
public class WechatJobsTest extends LiftTestBase {

    private static final String TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
            + "&secret=YOUR_WX_APP_SECRET&code=c0de&grant_type=authorization_code";

    /** WeChat's API on this machine: each request is noted and waits for the test's answer. */
    private final Map<String, ResponseHandlerInterface> asked = new LinkedHashMap<>();
    private final AsyncHttpClient real = HabitManager.getInstance().getHttpClient();

    @After
    public void restoreClient() {
        ReflectionHelpers.setField(HabitManager.getInstance(), "mHttpClient", real);
    }

    /** Up to the token request: WeChat starts the entry screen with a sign-in code over the login screen. */
    private WXEntryActivity answerWithCode() throws Exception {
        ReflectionHelpers.setField(HabitManager.getInstance(), "mHttpClient", new AsyncHttpClient() {
            @Override
            public RequestHandle get(String url, ResponseHandlerInterface handler) {
                asked.put(url, handler);
                return null;
            }
        });
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "c0de";
        Bundle extras = new Bundle();
        answer.toBundle(extras);
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras);
        assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
        WXEntryActivity entry = launch(WXEntryActivity.class, intent);
        assertEquals(List.of(TOKEN), new ArrayList<>(asked.keySet()));
        return entry;
    }

    /** The token can't be had; the login fails and the entry screen closes over the login screen. */
    @Test
    public void failedSignInClosesEntryScreen() throws Exception {
        Activity login = openLogin(AccountJobsTest.home());
        WXEntryActivity entry = answerWithCode();
        asked.get(TOKEN).sendFailureMessage(0, null, null, new UnknownHostException("api.weixin.qq.com"));
        waitToast(login.getString(R.string.account_login_failed));
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
    }

    /** With token and profile the app logs in on the server; entry and login screens close on home. */
    @Test
    public void signInLogsInAndClosesEntryScreen() throws Exception {
        Activity login = openLogin(AccountJobsTest.home());
        WXEntryActivity entry = answerWithCode();
        asked.remove(TOKEN).sendSuccessMessage(200, null,
                "{\"openid\":\"wx-1\",\"access_token\":\"at\",\"expires_in\":7200}".getBytes());
        idleUntil(() -> asked.size() == 1);
        // between the token and the profile the login is still under way
        assertFalse(entry.isFinishing());
        asked.values().iterator().next().sendSuccessMessage(200, null,
                "{\"nickname\":\"微信用户\",\"sex\":1}".getBytes());
        idleUntil(entry::isFinishing);
        idleUntil(login::isFinishing);
        assertEquals("微信用户", UserSession.getInstance().getUserInfo().NickName);
    }

    /** WeChat's broadcast reaches AppRegister, open to other apps. */
    @Test
    public void refreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        ActivityInfo receiver = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(refresh, 0).get(0).activityInfo;
        assertEquals(AppRegister.class.getName(), receiver.name);
        assertTrue(receiver.exported);
    }
}
