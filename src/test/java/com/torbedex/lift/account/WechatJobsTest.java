package com.torbedex.lift.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.torbedex.lift.AppRegister;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** WeChat's answers to the app: its sign-in code (J10) and its announcement (N12). */
public class WechatJobsTest extends LiftTestBase {

    /** J10: WeChat starts the entry screen with a sign-in code; the app asks WeChat's API for the token. */
    @Test
    public void signInCodeAsksForToken() throws Exception {
        List<String> asked = new ArrayList<>();
        AsyncHttpClient real = HabitManager.getInstance().getHttpClient();
        // the request to WeChat's server is noted here and goes no further than this machine
        ReflectionHelpers.setField(HabitManager.getInstance(), "mHttpClient", new AsyncHttpClient() {
            @Override
            public RequestHandle get(String url, ResponseHandlerInterface handler) {
                asked.add(url);
                return null;
            }
        });
        try {
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.code = "c0de";
            Bundle extras = new Bundle();
            answer.toBundle(extras);
            Context app = RuntimeEnvironment.getApplication();
            Intent intent = new Intent().setClassName(app, WXEntryActivity.class.getName()).putExtras(extras);
            assertTrue(app.getPackageManager().getActivityInfo(intent.getComponent(), 0).exported);
            launch(WXEntryActivity.class, intent);
            assertEquals(List.of("https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID"
                    + "&secret=YOUR_WX_APP_SECRET&code=c0de&grant_type=authorization_code"), asked);
        } finally {
            ReflectionHelpers.setField(HabitManager.getInstance(), "mHttpClient", real);
        }
    }

    /** N12: WeChat's broadcast reaches AppRegister, open to other apps. */
    @Test
    public void refreshBroadcastReachesAppRegister() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        ActivityInfo receiver = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(refresh, 0).get(0).activityInfo;
        assertEquals(AppRegister.class.getName(), receiver.name);
        assertTrue(receiver.exported);
    }
}
