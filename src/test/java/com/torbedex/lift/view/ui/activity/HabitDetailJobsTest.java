/*
 * Robolectric tests of a habit's detail page, IntroduceActivity, and the screens it opens: plan,
 * privacy, note, note photo and today's completers. They run against a replacement server reached
 * through HabitJobsBase helpers. Each test sets up a session, opens the detail, acts through taps,
 * then waits with run until a condition holds. Results are asserted on both the screen and the
 * server's copy of the habit. Being in the activities' package, the tests read their fields such
 * as habitDesc, postRequest and isReset directly.
 */
package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gohkd.lift.R;
import com.torbedex.lift.service.TimeConsumIntentService;
import com.torbedex.lift.view.model.HabitManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of a habit's detail page, against the replacement server. */
public class HabitDetailJobsTest extends HabitJobsBase {

    @Test
    public void showsAHabitsDetails() {
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        String text = screenText(detail);
        // The habit's name is the first line of the page text.
        assertTrue(text, text.startsWith("早起\n"));
        assertTrue(text, text.contains("0/21")); // plan: days done of the personal plan
        assertTrue(text, text.contains("每天七点前起床，开始精力充沛的一天。")); // description
    }

    @Test
    public void joinsAHabitFromItsDetails() {
        String me = session();
        // The join count is read from the server before joining, so the detail's count can be
        // checked as exactly one higher.
        int joined = call("habitCircumstance", "DetailId", "h5").getAsJsonObject().get("JoinCount").getAsInt();
        Activity home = startHome();
        // as a row of a category's habit list opens it: the habit's Id and the server time
        IntroduceActivity detail = launch(IntroduceActivity.class, new Intent(home, IntroduceActivity.class)
                .putExtra("Id", "h5").putExtra("NowTicks", HabitManager.getInstance().getServerNowMillis()));
        // habitDesc stays null until the detail has loaded from the server.
        run(() -> detail.habitDesc != null);
        assertTrue(screenText(detail).contains("跑步\n" + joined + "人参加\n"));
        tap(detail, R.id.tvAdd);
        // The page's status and the server's record must both reach 3. The join button then hides
        // and HabitSetActivity is started.
        run(() -> detail.habitDesc.HabitStatus == 3);
        assertEquals(3, serverHabit(me, "h5").get("HabitStatus").getAsInt());
        assertEquals(joined + 1, detail.habitDesc.JoinCount);
        assertFalse(detail.findViewById(R.id.tvAdd).isShown());
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(HabitSetActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void checksInAndUndoesTodayFromTheDetails() {
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        tap(detail, R.id.ivAgree);
        // Waits for the request to finish as well as the selected state, so the server is read
        // only after the check-in is stored. Only the last entry of Days changes, 4 to 1 and back,
        // and Amount returns to 0 after the undo.
        run(() -> detail.postRequest == null && detail.agreeImage.isSelected());
        assertEquals("[4,4,4,4,4,4,1]", serverHabit(me, "h1").get("Days").toString());
        tap(detail, R.id.ivAgree);
        run(() -> detail.postRequest == null && !detail.agreeImage.isSelected());
        assertEquals("[4,4,4,4,4,4,4]", serverHabit(me, "h1").get("Days").toString());
        assertEquals(0, serverHabit(me, "h1").get("Amount").getAsInt());
    }

    @Test
    public void showsWhoCompletedTodayAndFollowsOne() {
        // Another user joins and checks in on h1 before this session exists, so today's avatars
        // are not empty.
        String other = user("Runner", "h1");
        call("habitCheck", "UserId", other, "DetailId", "h1", "Action", "1");
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        run(() -> ((ViewGroup) detail.findViewById(R.id.llProfile)).getChildCount() > 0); // today's avatars
        TodayCompletedActivity completed = follow(tap(detail, R.id.flProfileParent), TodayCompletedActivity.class);
        run(() -> screenText(completed).contains("Runner\n关注"));
        press(completed, "关注");
        run(() -> screenText(completed).contains("Runner\n取消"));
        // The first user in this session's follow list is the runner followed from the completed
        // list.
        assertEquals(other, call("positiveList", "UserId", me).getAsJsonArray().get(0).getAsJsonObject().get("UserId").getAsString());
    }

    @Test
    public void setsThePlanAndResetsItsCount() {
        String me = session("h1");
        // One check-in gives the personal plan a nonzero count, which the reset must bring back to
        // 0.
        call("habitCheck", "UserId", me, "DetailId", "h1", "Action", "1");
        IntroduceActivity detail = detail("早起");
        PlanCycleActivity plan = follow(tap(detail, R.id.tvPlan), PlanCycleActivity.class);
        tap(plan, R.id.btnConfirm);
        // Resetting asks for confirmation, and only the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(() -> plan.isReset);
        assertEquals("重设成功", ShadowToast.getTextOfLatestToast());
        press(plan, "5"); // five days a week
        tap(plan, R.id.btnTopRightBtn);
        run(plan::isFinishing);
        assertEquals(5, serverHabit(me, "h1").get("WeekPlan").getAsInt());
        assertEquals(0, serverHabit(me, "h1").get("PersonalPlanCompleted").getAsInt());
        // The result intent carries WeekPlan and the isReset flag back to the detail page.
        Intent result = shadowOf(plan).getResultIntent();
        assertEquals(5, result.getIntExtra("WeekPlan", -1));
        assertTrue(result.getBooleanExtra("isReset", false));
    }

    /** A plan change that the server refuses is not taken as saved: the screen stays and says why. */
    @Test
    public void keepsARefusedPlanOpen() {
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        PlanCycleActivity plan = follow(tap(detail, R.id.tvPlan), PlanCycleActivity.class);
        call("myHabitAction", "UserId", me, "DetailId", "h1", "Action", "4"); // quit on another phone
        press(plan, "5");
        tap(plan, R.id.btnTopRightBtn);
        // Waits for the server's refusal toast. The plan screen must still be open and its latest
        // dialog closed.
        run(() -> "尚未参加该习惯".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(plan.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void setsAHabitsPrivacy() {
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        PrivacySelActivity privacy = follow(tap(detail, R.id.tvPrivacy), PrivacySelActivity.class);
        tap(privacy, R.id.view_3); // only me
        tap(privacy, R.id.btnTopRightBtn);
        run(privacy::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores Privacy 2, and the screen finishes with result code 999, the same code
        // the note screen returns.
        assertEquals(2, serverHabit(me, "h1").get("Privacy").getAsInt());
        assertEquals(999, shadowOf(privacy).getResultCode());
    }

    @Test
    public void postsANoteWithoutAPhoto() {
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        AnnotationActivity note = follow(tap(detail, R.id.fragment_content), AnnotationActivity.class);
        tap(note, R.id.btnTopRightBtn); // an empty note is refused here
        run(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(note.isFinishing());
        ((EditText) note.findViewById(R.id.etInput)).setText("今天六点起床");
        tap(note, R.id.btnTopRightBtn);
        run(note::isFinishing);
        // The note is stored both as the habit's UserMsg and as the newest entry of its notes.
        assertEquals(999, shadowOf(note).getResultCode());
        assertEquals("今天六点起床", serverHabit(me, "h1").get("UserMsg").getAsString());
        assertEquals("今天六点起床", call("moreHabitNotes", "UserId", me, "DetailId", "h1")
                .getAsJsonArray().get(0).getAsJsonObject().get("Msg").getAsString());
    }

    /** A note's photo (picked, cropped) is uploaded in the background and shown on the detail page. */
    @Test
    public void uploadsANotesPhotoInTheBackground() throws Exception {
        String me = session("h1");
        IntroduceActivity detail = detail("早起");
        AnnotationActivity note = follow(tap(detail, R.id.fragment_content), AnnotationActivity.class);
        // The icon opens a choice dialog, and its first item starts a gallery pick for result.
        tap(note, R.id.ivIcon);
        ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        choices.performItemClick(choices.getChildAt(0), 0, 0); // from the gallery
        ShadowActivity.IntentForResult pick = shadowOf(note).getNextStartedActivityForResult();
        // Returning a content URI from the gallery makes the note screen start a crop request
        // next.
        shadowOf(note).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(note).getNextStartedActivityForResult();
        // the crop app writes its picture where it was asked to
        java.nio.file.Files.write(new java.io.File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        shadowOf(note).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ((EditText) note.findViewById(R.id.etInput)).setText("有图为证");
        tap(note, R.id.btnTopRightBtn);
        run(note::isFinishing);
        // Saving starts TimeConsumIntentService. onHandleIntent is protected, so the test calls it
        // by reflection on its own thread with the started intent.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        TimeConsumIntentService service = Robolectric.buildService(TimeConsumIntentService.class, task).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, task));
        // Waits until the detail's photo is no longer a path beginning with "/". The server's note
        // must then hold exactly one photo.
        run(() -> detail.habitDesc.isMsgHavaPhoto() && !detail.habitDesc.getMsgPhotoOriginal().startsWith("/"));
        assertEquals(1, call("moreHabitNotes", "UserId", me, "DetailId", "h1").getAsJsonArray().get(0)
                .getAsJsonObject().getAsJsonArray("Photos").size());
    }
}
