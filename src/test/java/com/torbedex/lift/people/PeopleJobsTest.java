package com.torbedex.lift.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.google.gson.JsonObject;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.activity.AchieveContrastActivity;
import com.torbedex.lift.view.ui.activity.EditInfoActivity;
import com.torbedex.lift.view.ui.activity.FollowActivity;
import com.torbedex.lift.view.ui.activity.PersonalInfoActivity;
import com.torbedex.lift.view.ui.activity.TouchImageViewActivity;
import com.torbedex.lift.view.ui.activity.UserInfoActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Me and other people. */
public class PeopleJobsTest extends LiftTestBase {
    private String me;

    /** A stored session, restored and logged in again as the app does at start. */
    private void signIn(String... habits) {
        me = storeSession(habits);
        UserSession session = UserSession.getInstance();
        session.restoreSession(RuntimeEnvironment.getApplication());
        session.login(RuntimeEnvironment.getApplication(), session.getUserInfo());
    }

    private static JsonObject profile(String userId) {
        return call("followDetail", "UserId", userId).getAsJsonObject();
    }

    /** A user who follows me; returns their id. */
    private String fan(String nickName) {
        String id = register(nickName).get("UserId").getAsString();
        call("changeFollow", "UserId", id, "FriendId", me, "Action", "1");
        return id;
    }

    private static void waitFor(Activity screen, String text) {
        idleUntil(() -> screenText(screen).contains(text));
    }

    /** Home opened from the launcher, the Me tab chosen, and one of its views tapped. */
    private static Activity tapOnMeTab(int viewId) {
        Activity home = startHome();
        home.findViewById(R.id.view_3).performClick();
        idleUntil(() -> home.findViewById(viewId) != null && home.findViewById(viewId).isShown());
        home.findViewById(viewId).performClick();
        return home;
    }

    /** My profile screen, opened from my signature on the Me tab. */
    private static UserInfoActivity openMyProfile() {
        return follow(tapOnMeTab(R.id.tvContent), UserInfoActivity.class);
    }

    /** My fans list from the Me tab, its first row opened: the fan's profile. */
    private PersonalInfoActivity openFanProfile(String nickName) {
        FollowActivity fans = follow(tapOnMeTab(R.id.tvFans), FollowActivity.class);
        waitFor(fans, nickName);
        AdapterView<?> list = ((PTRefreshListView) fans.findViewById(R.id.listview)).getRefreshableView();
        list.performItemClick(null, 1, 0);
        PersonalInfoActivity profile = follow(fans, PersonalInfoActivity.class);
        waitFor(profile, nickName);
        // the profile's detail has come, as a user sees it before tapping (a later answer would undo a follow)
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(profile, "userDetailLoaded"));
        return profile;
    }

    /** The Me tab shows my fans count and my check records as the server holds them. */
    @Test
    public void meTabShowsMyProfile() {
        signIn("晨跑");
        fan("Ann");
        String habitId = call("myHabitList", "UserId", me).getAsJsonObject().getAsJsonArray("Habits")
                .get(0).getAsJsonObject().get("Id").getAsString();
        call("habitCheck", "UserId", me, "DetailId", habitId, "Action", "1");
        Activity home = startHome("晨跑");
        home.findViewById(R.id.view_3).performClick();
        // one fan, and today's check of 晨跑 among my records
        waitFor(home, "1\n" + home.getString(R.string.fans));
        waitFor(home, "晨跑");
    }

    /** A check record of a habit I have quit says so, rather than opening another habit's records. */
    @Test
    public void recordOfAQuitHabitOpensNoOtherHabit() {
        signIn("晨跑", "读书");
        String run = serverHabits(me).get("晨跑").get("Id").getAsString();
        call("habitCheck", "UserId", me, "DetailId", run, "Action", "1");
        call("myHabitAction", "UserId", me, "DetailId", run, "Action", "4");
        Activity home = startHome("读书");
        home.findViewById(R.id.view_3).performClick();
        tap(home, "晨跑");
        waitToast(home.getString(R.string.home_habit_not_found));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** The nickname edited on the profile screen reaches the server; an empty one is refused. */
    @Test
    public void editNickname() {
        signIn();
        UserInfoActivity info = openMyProfile();
        info.findViewById(R.id.linearLayout1).performClick();
        EditInfoActivity edit = follow(info, EditInfoActivity.class);
        EditText input = edit.findViewById(R.id.etInput);
        input.setText("");
        assertEquals("0/6", ((android.widget.TextView) edit.findViewById(R.id.tvCount)).getText().toString());
        edit.findViewById(R.id.btnTopRightBtn).performClick();
        idleUntil(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing());
        input.setText("小明同学很棒");
        edit.findViewById(R.id.btnTopRightBtn).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("小明同学很棒", profile(me).get("NickName").getAsString());
    }

    /** Gender from its list, location from the address wheels (an item chosen by a tap). */
    @Test
    public void setGenderAndLocation() {
        signIn();
        UserInfoActivity info = openMyProfile();
        info.findViewById(R.id.linearLayout2).performClick();
        Dialog genders = ShadowDialog.getLatestDialog();
        ((AdapterView<?>) genders.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        idleUntil(() -> profile(me).get("Gender").getAsInt() == 1);

        info.findViewById(R.id.view_1).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.wheelView1) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        View province = picker.findViewById(R.id.wheelView1);
        idleUntil(() -> province.getHeight() > 0);
        float y = province.getHeight() / 2f + province.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        province.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        province.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        picker.findViewById(R.id.btnConfirm).performClick();
        idleUntil(() -> "广东省广州市天河区".equals(profile(me).get("CustomAddress").getAsString()));
        waitFor(info, "广东省广州市天河区");
    }

    /** My follows and my fans, each from the server. */
    @Test
    public void followsAndFans() {
        signIn();
        fan("Ann");
        String bob = register("Bob").get("UserId").getAsString();
        call("changeFollow", "UserId", me, "FriendId", bob, "Action", "1");
        Activity home = tapOnMeTab(R.id.tvAttention);
        FollowActivity follows = follow(home, FollowActivity.class);
        waitFor(follows, "Bob");
        assertTrue(!screenText(follows).contains("Ann"));
        home.findViewById(R.id.tvFans).performClick();
        FollowActivity fans = follow(home, FollowActivity.class);
        waitFor(fans, "Ann");
        assertTrue(!screenText(fans).contains("Bob"));
    }

    /** A fan's profile from my fans list, and their photo full screen. */
    @Test
    public void otherProfileAndPhoto() {
        signIn();
        String ann = fan("Ann");
        call("changeUserInfo", "UserId", ann, "Action", "2", "Data", "喜欢跑步");
        call("uploadPicture", "UserId", ann, "FileData", "iVBORw0KGgo=", "FileName", "0.png", "Type", "0");
        PersonalInfoActivity profile = openFanProfile("Ann");
        waitFor(profile, "喜欢跑步");
        profile.findViewById(R.id.ivAvatar).performClick();
        TouchImageViewActivity photo = follow(profile, TouchImageViewActivity.class);
        photo.findViewById(R.id.ivIcon).performClick();
        assertTrue(photo.isFinishing());
    }

    /** Follow a fan back from their profile, then unfollow. */
    @Test
    public void followAndUnfollow() {
        signIn();
        String ann = fan("Ann");
        PersonalInfoActivity profile = openFanProfile("Ann");
        profile.findViewById(R.id.tvPlusAttention).performClick();
        idleUntil(() -> profile(me).get("PositiveCount").getAsInt() == 1);
        waitFor(profile, profile.getString(R.string.attention_cancle));
        profile.findViewById(R.id.tvPlusAttention).performClick();
        idleUntil(() -> profile(me).get("PositiveCount").getAsInt() == 0);
        assertEquals(0, call("followDetail", "UserId", me, "FriendId", ann).getAsJsonObject().get("Relation").getAsInt());
    }

    /** The PK button on a profile compares us with the server's figures. */
    @Test
    public void compareWithOther() {
        signIn("晨跑", "读书");
        String ann = fan("Ann");
        call("createCustomHabit", "UserId", ann, "Name", "读书");
        PersonalInfoActivity profile = openFanProfile("Ann");
        profile.findViewById(R.id.ivTopRightImg).performClick();
        AchieveContrastActivity pk = follow(profile, AchieveContrastActivity.class);
        waitFor(pk, "读书");
        assertEquals("2", ((android.widget.TextView) pk.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("1", ((android.widget.TextView) pk.findViewById(R.id.tvCount2)).getText().toString());
    }
}
