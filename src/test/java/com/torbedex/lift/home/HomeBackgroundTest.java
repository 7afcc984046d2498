package com.torbedex.lift.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.gohkd.lift.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.lift.CrashHandler;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.alarm.UserContentStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.ConnectionState;
import com.torbedex.lift.utils.DebugLog;
import com.torbedex.lift.view.model.UserSession;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** N: the jobs home runs in the background. */
public class HomeBackgroundTest extends LiftTestBase {

    /** Android announces that the network dropped (true) or came back (false). */
    static void network(Activity home, boolean lost) {
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, lost));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creating the app sets up the crash handler, the image loader and the network state. */
    @Test
    public void appInitialises() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(ConnectionState.CONNECTED, ApiUrls.ConnectionState);
    }

    /** A crash tells every open screen to close, home included. */
    @Test
    public void crashClosesHome() {
        storeSession("早起");
        Activity home = startHome("早起");
        new CrashHandler(home.getApplicationContext()).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        idleUntil(home::isFinishing);
    }

    /** A check is written to the phone's store by the save worker, 2 s after the change. */
    @Test
    public void checkIsSavedOnThePhone() throws Exception {
        storeSession("早起");
        Activity home = startHome("早起");
        MyHabitsTest.swipe(home, "早起");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> UserContentStore.loadUserContent(home).habits.get(0).Days.get(6).equals(1));
    }

    /** Home follows Android's announcements of the network going and coming back. */
    @Test
    public void tracksConnectivity() {
        storeSession("早起");
        Activity home = startHome("早起");
        network(home, true);
        assertEquals(ConnectionState.DISCONNECTED, ApiUrls.ConnectionState);
        network(home, false);
        assertEquals(ConnectionState.CONNECTED, ApiUrls.ConnectionState);
    }

    /** Changes kept on the phone (here a quit habit) are uploaded when the network returns. */
    @Test
    public void uploadsOfflineChangesWhenNetworkReturns() {
        String me = storeSession("早起", "跑步");
        Activity home = startHome("早起", "跑步");
        network(home, true);
        home.findViewById(R.id.ivDel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, serverHabits(me).size());
        network(home, false);
        idleUntil(() -> serverHabits(me).size() == 1);
        idleUntil(() -> home.getString(R.string.offline_upload_succeed).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The poll for new items runs every 30 s; a friend's new check-in lights the discovery badge. */
    @Test
    public void pollShowsNewItemsBadge() {
        String me = storeSession("早起");
        String friend = register("Friend").get("UserId").getAsString();
        call("changeFollow", "UserId", me, "FriendId", friend, "Action", "1");
        Activity home = startHome("早起");
        View badge = home.findViewById(R.id.viewBadge);
        assertEquals(View.GONE, badge.getVisibility());
        call("createCustomHabit", "UserId", friend, "Name", "跑步");
        call("habitCheck", "UserId", friend, "DetailId", serverHabits(friend).get("跑步").get("Id").getAsString(),
                "CheckTime", String.valueOf(System.currentTimeMillis() + 28_800_000L), "Action", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleUntil(() -> badge.getVisibility() == View.VISIBLE);
    }

    /** Home registers the user's id as push alias; the stand-in's answer (push stopped) is logged. */
    @Test
    public void setsPushAlias() {
        DebugLog.enabled = true;
        storeSession("早起");
        startHome("早起");
        idleUntil(() -> ShadowLog.getLogsForTag("com.torbedex.lift").stream()
                .anyMatch(l -> l.msg.equals("Failed with errorCode = 6012")));
    }

    /** Home asks for an update when it opens, with its own listener for the answer. */
    @Test
    public void checksForUpdate() throws Exception {
        storeSession("早起");
        startHome("早起");
        Object listener = ReflectionHelpers.getStaticField(UmengUpdateAgent.class, "listener");
        assertEquals("MainHomeUpdateListener", listener.getClass().getSimpleName());
    }

    /** A login elsewhere makes home load my habits again; an account exit empties the list. */
    @Test
    public void followsAccountEvents() {
        String me = storeSession("早起");
        Activity home = startHome("早起");
        call("createCustomHabit", "UserId", me, "Name", "跑步");
        home.sendBroadcast(new Intent("global_account_login"));
        idleUntil(() -> find(home, "跑步") != null);
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torbedex.lift.UserInfo", 0).edit().clear().commit();
        UserSession.getInstance().clearSession();
        home.sendBroadcast(new Intent("global_account_exit"));
        idleUntil(() -> find(home, home.getString(R.string.habits_nonexistence)) != null);
    }
}
