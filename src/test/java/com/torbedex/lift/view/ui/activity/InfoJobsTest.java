/*
 * Drives the More tab's sharing, account-follow, settings and help screens from a started home.
 * Each test reaches its screen by clicking visible text, through click and open. It then checks
 * the intents, toasts, dialogs, clipboard or stored settings the screen leaves behind. The push
 * test sets a stored flag before the app initializer runs, so the initializer sees the flag at
 * startup.
 */
package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.SettingsStore;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sharing, settings and information, from the app's start. */
public class InfoJobsTest extends LiftTestBase {

    /** Home with a stored session, on the More tab. */
    private static Activity moreTab() {
        // The session is stored before home starts, so home opens as a logged-in user.
        storeSession();
        Activity home = startHome();
        click(home.getWindow().getDecorView(), "更多");
        return home;
    }

    /**
     * Clicks the label, then returns the next activity started from the given screen, cast to its
     * class.
     */
    private static <T extends Activity> T open(Activity from, String label, Class<T> screen) {
        click(from.getWindow().getDecorView(), label);
        return follow(from, screen);
    }

    private static SettingActivity settings() {
        Activity home = moreTab();
        click(home.getWindow().getDecorView(), "设置");
        return follow(home, SettingActivity.class);
    }

    /** Clicks the shown view with this text, or the nearest parent that takes clicks. */
    private static void click(View root, String text) {
        // A one-element array lets the idle condition keep the view it found.
        View[] found = new View[1];
        idleUntil(() -> (found[0] = find(root, text)) != null);
        View v = found[0];
        // Climbs to the nearest ancestor that has a click listener, so clicking a label's text
        // reaches its row. If no ancestor has one, the loop stops at the top view and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idles once with a true condition so that work posted by the click runs before the caller
        // checks results.
        idleUntil(() -> true);
    }

    private static void waitForToast(String text) {
        // Compares against the latest toast only, so an earlier toast with the same text does not
        // satisfy a later wait.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareTheAppBySmsAndSystemShareAndStandIns() {
        ShareNewActivity share = open(moreTab(), "告诉朋友", ShareNewActivity.class);
        click(share.getWindow().getDecorView(), "短信");
        // Each click starts at most one intent, and this takes the next one started from the share
        // screen.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // A non-empty body is enough: the message text itself is not pinned.
        assertTrue(sms.getStringExtra("sms_body").length() > 0);
        click(share.getWindow().getDecorView(), "更多");
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The system share is wrapped in a chooser, and the actual send intent is carried in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // No Weibo app on this phone: the stand-in says so and the share screen tells the user.
        click(share.getWindow().getDecorView(), "微博");
        // Without the app installed, the share screen must show the unsupported-API hint from the
        // string resource.
        waitForToast(share.getString(R.string.weibosdk_demo_not_support_api_hint));
    }

    /** A check-in shared from the habit's details carries the habit to the system share. */
    @Test
    public void shareACheckInFromTheHabitDetails() {
        // Calls HabitJobsBase's helpers statically to seed habit h1 and open its detail page.
        HabitJobsBase.session("h1");
        IntroduceActivity detail = HabitJobsBase.detail("早起");
        detail.findViewById(R.id.btnTopRightBtn).performClick();
        ShareNewActivity share = follow(detail, ShareNewActivity.class);
        click(share.getWindow().getDecorView(), "更多");
        // Reads the send intent out of the chooser, as in the app-share test.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("早起"));
    }

    @Test
    public void followOfficialWechatCopiesTheNumber() {
        Activity home = moreTab();
        click(home.getWindow().getDecorView(), "关注公众号");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the official account name so the user can paste it elsewhere.
        assertEquals("sampleapp", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must be the jump hint resource, which confirms the copy led on to
        // the prompt.
        assertEquals(home.getString(R.string.hint_title_jump_weixin), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void officialWeiboOpensInTheInAppWebPage() {
        WebViewActivity page = open(moreTab(), "微博", WebViewActivity.class);
        // Uses the class-based find below to get the page's WebView.
        android.webkit.WebView web = (android.webkit.WebView) find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        // Robolectric's WebView shadow records the last URL loaded instead of fetching it.
        assertEquals("http://weibo.cn/sampleapp", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Returns the first view of the type in depth-first order, hidden views included, or null if
     * there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settingSwitchesAreStoredAsDisabledFlags() {
        SettingActivity settings = settings();
        View habitSet = settings.findViewById(R.id.switchHabitSet);
        // The switch's label is expected as the first child of the switch's parent.
        assertEquals(settings.getString(R.string.newhabit_setting_show),
                ((TextView) ((ViewGroup) habitSet.getParent()).getChildAt(0)).getText().toString());
        // Settings store the opposite of each switch, so turning sound and new-habit display off
        // sets their disabled flags to true.
        settings.findViewById(R.id.switchSound).performClick();
        habitSet.performClick();
        assertTrue(SettingsStore.getInstance().getBooleanOrFalse(settings, "check_sound_disabled"));
        assertTrue(SettingsStore.getInstance().getBooleanOrFalse(settings, "newhabit_setting_disabled"));
        settings.findViewById(R.id.switchSound).performClick();
        // A second click on sound clears its disabled flag again.
        assertTrue(!SettingsStore.getInstance().getBooleanOrFalse(settings, "check_sound_disabled"));
    }

    /** Push switched off stays stopped from the app's start; switched on, it resumes. */
    @Test
    public void pushSwitchStopsAndResumesPush() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The disabled flag is set before initialization, so startup must stop push.
        SettingsStore.getInstance().putBoolean(app, "jpush.disabled", true);
        com.torbedex.lift.AppInitializer.initialize(app);
        assertTrue(JPushInterface.isPushStopped(app));
        SettingActivity settings = settings();
        // Each click on the push switch flips push between stopped and running.
        settings.findViewById(R.id.switchPush).performClick();
        assertFalse(JPushInterface.isPushStopped(app));
        settings.findViewById(R.id.switchPush).performClick();
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void feedbackNeedsTextThenReachesTheServer() {
        FeedbackActivity feedback = open(settings(), "意见反馈", FeedbackActivity.class);
        click(feedback.getWindow().getDecorView(), "提交");
        // Submitting with no text only shows a prompt and does not finish the screen.
        waitForToast("请输入内容");
        ((EditText) feedback.findViewById(R.id.etInput)).setText("打卡后希望有提醒");
        click(feedback.getWindow().getDecorView(), "提交");
        waitForToast("感谢你的反馈");
        // A successful submit closes the feedback screen.
        idleUntil(feedback::isFinishing);
    }

    @Test
    public void clearImageCacheAndCheckForUpdate() {
        SettingActivity settings = settings();
        click(settings.getWindow().getDecorView(), "清除缓存");
        Dialog list = ShadowDialog.getLatestDialog();
        android.widget.ListView items = (android.widget.ListView) list.findViewById(R.id.listview);
        // The first entry of the cache dialog's list clears the image cache.
        items.performItemClick(items.getChildAt(0), 0, 0);
        waitForToast("缓存已清除");
        click(settings.getWindow().getDecorView(), "检查更新");
        waitForToast("已是最新版本");
    }

    @Test
    public void helpCenterAnswersAndMoreTopics() {
        HelpCenterFaqActivity faq = open(settings(), "帮助中心", HelpCenterFaqActivity.class);
        // Opening an answer goes through the FAQ list, then its question, then the answer screen.
        HelpCenterDescActivity answer = open(faq, "如何打卡？", HelpCenterDescActivity.class);
        assertTrue(screenText(answer).contains("在首页点击习惯前的圆圈即可完成当天打卡。"));
        HelpCenterMoreActivity more = open(faq, "更多问题", HelpCenterMoreActivity.class);
        // A topic from the more-questions list opens another HelpCenterMoreActivity that lists
        // that topic's questions.
        HelpCenterMoreActivity checking = open(more, "打卡", HelpCenterMoreActivity.class);
        HelpCenterDescActivity checkAnswer = open(checking, "关于打卡的问题一", HelpCenterDescActivity.class);
        assertTrue(screenText(checkAnswer).contains("关于打卡的回答一"));
    }

    @Test
    public void aboutShowsTheVersionAndMailsFeedback() {
        AboutActivity about = open(settings(), "关于", AboutActivity.class);
        // The About screen must show the version label.
        assertTrue(screenText(about).contains("V 1.0"));
        click(about.getWindow().getDecorView(), "意见反馈");
        Intent mail = shadowOf(about).getNextStartedActivity();
        // Feedback from About is a mail intent, so only its mailto scheme is checked.
        assertTrue(mail.getDataString().startsWith("mailto:"));
    }
}
