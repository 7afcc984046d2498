package com.torbedex.lift.medals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.activity.AchieveMedalDialogActivity;
import com.torbedex.lift.view.ui.activity.AchieveMedalScheActivity;
import com.torbedex.lift.view.ui.activity.AchievementActivity;
import com.torbedex.lift.view.ui.activity.ShareNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * My achievement statistics, my medals and a medal earned by an action.
 * Each test opens the screen as the Me tab does, with a stored session.
 */
public class MedalsTest extends LiftTestBase {

    static <T extends Activity> T open(Class<T> screen, String... habits) {
        storeSession(habits);
        UserSession.getInstance().restoreSession(RuntimeEnvironment.getApplication());
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The statistics count up to what the server holds (registered today, two habits). */
    @Test
    public void achievementCountsUpMyStatistics() {
        AchievementActivity screen = open(AchievementActivity.class, "早起", "跑步");
        idleUntil(() -> text(screen, R.id.tvHabitCount).equals("2") && text(screen, R.id.tvRegisterDays).equals("1"));
        assertEquals("0", text(screen, R.id.tvWeekCheck));
    }

    /** An earned medal opens its dialog with its own icon, and shares to the share screen. */
    @Test
    public void earnedMedalOpensItsDialogAndShares() {
        AchieveMedalScheActivity screen = open(AchieveMedalScheActivity.class, "早起");
        idleUntil(() -> find(screen, "新的开始") != null);
        assertEquals(screen.getResources().getColor(R.color.twoColor) & 0xFFFFFF, dividerColour(screen.getWindow().getDecorView()));
        View row = find(screen, "新的开始");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        AchieveMedalDialogActivity dialog = follow(screen, AchieveMedalDialogActivity.class);
        assertTrue(screenText(dialog).contains("参加第一个习惯"));
        ImageView icon = (ImageView) dialog.findViewById(R.id.ivShow);
        assertEquals(R.drawable.achieve_3, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(dialog, "分享");
        follow(dialog, ShareNewActivity.class);
    }

    /** Opening WeChat sends trigger 2; the server grants the medal and the list shows it earned. */
    @Test
    public void triggeredMedalIsShownEarned() {
        String me = storeSession();
        UserSession.getInstance().restoreSession(RuntimeEnvironment.getApplication());
        CommonUtils.requestAchieveTrigger(2);
        idleUntil(() -> call("achieveList", "UserId", me).getAsJsonArray().get(0).toString().contains("微信好友"));
        Activity screen = launch(AchieveMedalScheActivity.class, new Intent(RuntimeEnvironment.getApplication(), AchieveMedalScheActivity.class));
        idleUntil(() -> screenText(screen).contains("微信好友"));
    }

    /** The other tabs: a medal not yet earned and an unearned hidden one (shown as 隐藏成就) don't open. */
    @Test
    public void unearnedMedalsDoNotOpen() {
        AchieveMedalScheActivity screen = open(AchieveMedalScheActivity.class);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        String[] shown = {"多面手", "隐藏成就"};
        for (int tab = 1; tab <= 2; tab++) {
            pager.setCurrentItem(tab);
            String text = shown[tab - 1];
            idleUntil(() -> find(screen, text) != null);
            ((View) find(screen, text).getParent().getParent()).performClick();
            idleUntil(() -> true);
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
