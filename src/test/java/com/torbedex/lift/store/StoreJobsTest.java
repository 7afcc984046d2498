/*
 * UI tests that drive the app from its home screen into the habit store, store search, custom
 * habit creation and friend search. They check both what the screen shows and what the server
 * holds, using helpers inherited from LiftTestBase. The static helpers here find views that are
 * actually on screen, click them once they appear, and poll the screen text until expected strings
 * are present. Each store test first calls storeSession and then openStore.
 */
package com.torbedex.lift.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.ui.activity.AddFriendsActivity;
import com.torbedex.lift.view.ui.activity.AddLiftActivity;
import com.torbedex.lift.view.ui.activity.CreateLiftActivity;
import com.torbedex.lift.view.ui.activity.HabitSetActivity;
import com.torbedex.lift.view.ui.activity.HabitSubContentActivity;
import com.torbedex.lift.view.ui.activity.IndicatHomePageActivity;
import com.torbedex.lift.view.ui.activity.LoginActivity;
import com.torbedex.lift.view.ui.activity.SearchForActivity;
import com.torbedex.lift.view.ui.activity.ShareNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The habit store and finding friends, from the app's launch. */
public class StoreJobsTest extends LiftTestBase {

    /** The shown view with this id (tabs keep hidden copies of the same ids). */
    static View shown(View view, int id) {
        // isShown is false when the view or any ancestor is hidden, so this prunes a whole hidden
        // subtree. The search is depth-first and returns the first match in child order.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void press(Activity activity, int id) {
        // Polls until a shown view with the id exists, then looks it up again to click it, because
        // the lambda keeps no reference.
        idleUntil(() -> shown(activity.getWindow().getDecorView(), id) != null);
        shown(activity.getWindow().getDecorView(), id).performClick();
    }


    static void waitFor(Activity activity, String... texts) {
        try {
            // Converts a bare timeout failure into one that names the missing texts, the latest
            // toast and the full screen text, so a failed run shows what was on screen instead.
            waitAll(activity, texts);
        } catch (AssertionError e) {
            throw new AssertionError("not shown: " + java.util.Arrays.toString(texts) + " (toast " + ShadowToast.getTextOfLatestToast() + ") on\n" + screenText(activity));
        }
    }

    static void waitAll(Activity activity, String... texts) {
        // All texts must be present in the same snapshot of the screen text. idleUntil
        // re-evaluates the whole check until it holds.
        idleUntil(() -> {
            String text = screenText(activity);
            for (String t : texts) {
                if (!text.contains(t)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Home's "加入" button opens the store: banners, categories and, the first time, the guide. */
    static AddLiftActivity openStore() {
        Activity home = startHome();
        press(home, R.id.btnTopRightBtn);
        AddLiftActivity store = follow(home, AddLiftActivity.class);
        // The three category names mark the store as loaded before the guide is followed.
        waitFor(store, "健康", "运动", "学习");
        // the first visit shows the guide over the store
        follow(store, IndicatHomePageActivity.class);
        return store;
    }

    /** The store lists the categories with their subdivisions and the recommended banner. */
    @Test
    public void storeHomeShowsBannersAndCategories() {
        storeSession();
        AddLiftActivity store = openStore();
        // Each category shows its subdivisions joined by two spaces, with a trailing pair.
        waitFor(store, "作息  饮食  ", "有氧  力量  柔韧  ");
        idleUntil(() -> shown(store.getWindow().getDecorView(), R.id.view_1) != null);
    }

    /** A category lists its habits; joining opens the new habit's settings; quitting. */
    @Test
    public void categoryJoinSettingsAndQuit() {
        String me = storeSession();
        AddLiftActivity store = openStore();
        View row = find(store, "运动");
        // find returns the label itself, so this climbs parents until the clickable row that owns
        // the click handler.
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        HabitSubContentActivity category = follow(store, HabitSubContentActivity.class);
        waitFor(category, "跑步", "俯卧撑", "瑜伽");
        // The list holds only this category's habits, and 早起 must not appear in it.
        assertFalse(screenText(category).contains("早起"));

        // One join both records the habit on the server and starts the settings screen, while the
        // list row's label turns to 已加入.
        tap(category, "加入");
        HabitSetActivity settings = follow(category, HabitSetActivity.class);
        assertTrue(serverHabits(me).containsKey("跑步"));
        waitFor(category, "已加入");
        // Share opens the share screen; "don't show again" keeps the next join on the list
        tap(settings, "分享");
        assertEquals(ShareNewActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Once the "don't show again" option is ticked, a second join still reaches the server
        // (two habits) but starts no settings screen.
        tap(settings, "加入新习惯后不再显示此页");
        press(settings, R.id.btnTopRightBtn);
        assertTrue(settings.isFinishing());
        tap(category, "加入");
        idleUntil(() -> serverHabits(me).size() == 2);
        assertNull(shadowOf(category).getNextStartedActivity());

        // Tapping the joined label quits the habit, leaving one on the server.
        tap(category, "已加入");
        idleUntil(() -> serverHabits(me).size() == 1);
    }

    /** Typing searches after a pause; an empty search box asks for a keyword and sends nothing. */
    @Test
    public void searchHabitsByKeyword() {
        storeSession();
        AddLiftActivity store = openStore();
        press(store, R.id.etInput);
        SearchForActivity search = follow(store, SearchForActivity.class);
        EditText input = (EditText) search.findViewById(R.id.etInput);
        // Only text is set and no search action is sent, so results appearing shows the search
        // runs on typing.
        input.setText("单词");
        waitFor(search, "背单词", "加入");
        assertFalse(screenText(search).contains("早起"));

        // Whitespace counts as empty: the search action only toasts, and the earlier results are
        // not on screen.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("请输入内容");
        assertFalse(screenText(search).contains("背单词"));
    }

    /** A new name is offered for creation; creating it joins it; a blank name does nothing. */
    @Test
    public void createCustomHabit() {
        String me = storeSession();
        AddLiftActivity store = openStore();
        press(store, R.id.tvAdd);
        CreateLiftActivity create = follow(store, CreateLiftActivity.class);
        EditText input = (EditText) create.findViewById(R.id.etInput);
        input.setText("冥想十分钟");
        // A name no one has created is offered with zero participants. After 创建 the count becomes
        // 1 and the label 已加入.
        waitFor(create, "0人参加");
        tap(create, "创建");
        waitFor(create, "已加入", "1人参加"); // a new habit
        assertTrue(serverHabits(me).containsKey("冥想十分钟"));

        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("请输入内容");
    }

    /** The discovery tab's "add friends" finds users by name and follows one. */
    @Test
    public void findFriendsAndFollow() {
        String me = storeSession();
        // The nanoTime suffix gives a name not registered before. The nickname the server returns
        // is the one searched for.
        String alice = register("Alice" + System.nanoTime()).get("NickName").getAsString();
        Activity home = startHome();
        // The discovery tab first, then its add-friends entry.
        press(home, R.id.relativeLayout1);
        press(home, R.id.linearLayout2);
        AddFriendsActivity friends = follow(home, AddFriendsActivity.class);
        EditText input = (EditText) friends.findViewById(R.id.etInput);
        input.setText(alice);
        waitFor(friends, alice, "关注");
        tap(friends, "关注");
        waitFor(friends, "取消");
        // The follow must reach the server's list of users that this session follows.
        idleUntil(() -> call("positiveList", "UserId", me).toString().contains(alice));

        // Clearing the box removes the earlier result before the empty search action is tried.
        input.setText("");
        idleUntil(() -> !screenText(friends).contains(alice));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitToast("请输入内容");
    }

    /** A visitor finds users but following one opens the login screen first. */
    @Test
    public void visitorMustLogInToFollow() {
        String bob = register("Bob" + System.nanoTime()).get("NickName").getAsString();
        // Marks the guide as used in the app's preferences before launch. No session is set up, so
        // the app runs as a visitor.
        RuntimeEnvironment.getApplication().getSharedPreferences("LiftGoood", 0).edit().putBoolean("guideUsed", true).commit();
        Activity home = follow(launchApp(), built(HOME));
        press(home, R.id.relativeLayout1);
        press(home, R.id.linearLayout2);
        AddFriendsActivity friends = follow(home, AddFriendsActivity.class);
        ((EditText) friends.findViewById(R.id.etInput)).setText(bob);
        waitFor(friends, bob, "关注");
        tap(friends, "关注");
        // A visitor's follow starts LoginActivity, and the button still reads 关注 because nothing
        // was followed.
        assertEquals(LoginActivity.class.getName(), shadowOf(friends).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screenText(friends).contains("关注"));
    }
}
