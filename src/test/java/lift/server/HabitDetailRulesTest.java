/*
 * Tests of the habit server's per-habit rules over HTTP. They use LiftServerTest's post, register,
 * start and stop, so they run on that class's static server. Each test registers its own users and
 * joins a habit with myHabitAction Action 1. refused asserts that Success is false and returns
 * ExceptionMsg for comparison.
 */
package lift.server;

import static lift.server.LiftServerTest.post;
import static lift.server.LiftServerTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Server rules that a habit's detail, plan, privacy and notes rest on. */
public class HabitDetailRulesTest {

    @BeforeClass
    public static void start() {
        LiftServerTest.start();
    }

    @AfterClass
    public static void stop() {
        LiftServerTest.stop();
    }

    static String refused(JsonObject answer) {
        assertFalse(answer.get("Success").getAsBoolean());
        return answer.get("ExceptionMsg").getAsString();
    }

    /**
     * Reads the first entry of the user's habit list, so it is only meaningful once the user has
     * joined a habit.
     */
    static JsonObject habit(String user) throws Exception {
        return post("myHabitList", "UserId", user).getAsJsonObject("Value").getAsJsonArray("Habits").get(0).getAsJsonObject();
    }

    @Test
    public void privacyHidesNotesCalendarAndTodaysListFromOthers() throws Exception {
        String owner = register("p1@example.com"), friend = register("p2@example.com"), other = register("p3@example.com");
        post("myHabitAction", "UserId", owner, "DetailId", "h2", "Action", "1");
        post("habitCheck", "UserId", owner, "DetailId", "h2", "Action", "1");
        // The owner follows friend, so under privacy 1 friend may read the owner's habit and other
        // may not.
        post("changeFollow", "UserId", owner, "FriendId", friend, "Action", "1");
        post("setHabitPrivacy", "UserId", owner, "DetailId", "h2", "Privacy", "1"); // people the owner follows
        // Friend is allowed in but gets an empty list, since the owner has written no notes.
        assertEquals(0, post("moreHabitNotes", "UserId", friend, "DetailId", "h2", "CheckUser", owner).getAsJsonArray("Value").size());
        assertEquals("对方没有公开该习惯", refused(post("moreHabitNotes", "UserId", other, "DetailId", "h2", "CheckUser", owner)));
        // Other is not refused here, but the owner is left out of today's check list, which comes
        // back empty.
        assertEquals(0, post("todayCheckUser", "UserId", other, "DetailId", "h2", "PageSize", "9")
                .getAsJsonObject("Value").getAsJsonArray("value").size());
        post("setHabitPrivacy", "UserId", owner, "DetailId", "h2", "Privacy", "2"); // only me
        assertEquals("对方没有公开该习惯", refused(post("yearCheckReport", "UserId", friend, "DetailId", "h2", "CheckUser", owner)));
        // The owner still gets a report with 12 entries.
        assertEquals(12, post("yearCheckReport", "UserId", owner, "DetailId", "h2").getAsJsonArray("Value").size());
        assertEquals("不支持的隐私设置", refused(post("setHabitPrivacy", "UserId", owner, "DetailId", "h2", "Privacy", "3")));
    }

    @Test
    public void planKeepsItsBoundsAndResetRestartsTheCount() throws Exception {
        String me = register("q1@example.com");
        post("myHabitAction", "UserId", me, "DetailId", "h3", "Action", "1");
        post("habitCheck", "UserId", me, "DetailId", "h3", "Action", "1");
        // Action 1 takes a weekly day count and refuses 8; Action 2 refuses a day count of 0.
        assertEquals("每周计划应为1到7天", refused(post("changeUserHabit", "UserId", me, "DetailId", "h3", "Data", "8", "Action", "1")));
        assertEquals("计划天数应大于0", refused(post("changeUserHabit", "UserId", me, "DetailId", "h3", "Data", "0", "Action", "2")));
        assertEquals(1, habit(me).get("PersonalPlanCompleted").getAsInt());
        // Action 3 resets PersonalPlanCompleted from 1 to 0, while Amount keeps the earlier check.
        post("changeUserHabit", "UserId", me, "DetailId", "h3", "Action", "3");
        assertEquals(0, habit(me).get("PersonalPlanCompleted").getAsInt());
        assertEquals(1, habit(me).get("Amount").getAsInt());
        assertEquals("尚未参加该习惯", refused(post("changeUserHabit", "UserId", me, "DetailId", "h4", "Data", "3", "Action", "1")));
    }

    @Test
    public void notesAreTheOwnersNonEmptyOnesNewestFirstTenAPage() throws Exception {
        String me = register("n1@example.com"), other = register("n2@example.com");
        post("myHabitAction", "UserId", me, "DetailId", "h4", "Action", "1");
        // Notes are posted against the joined habit's GenId, not its DetailId.
        String genId = habit(me).get("GenId").getAsString();
        assertEquals("内容不能为空", refused(post("zoneUserMsg", "UserId", me, "GenId", genId, "Msg", "")));
        assertEquals("只能在自己的习惯下发表心得", refused(post("zoneUserMsg", "UserId", other, "GenId", genId, "Msg", "x")));
        for (int i = 1; i <= 12; i++) {
            post("zoneUserMsg", "UserId", me, "GenId", genId, "Msg", "note " + i);
        }
        // With 12 notes, the first page holds the 10 newest, note 12 first. Passing the 10th
        // note's Id as LastId returns the other 2, which shows that the refused posts stored
        // nothing.
        JsonArray page = post("moreHabitNotes", "UserId", me, "DetailId", "h4").getAsJsonArray("Value");
        assertEquals(10, page.size());
        assertEquals("note 12", page.get(0).getAsJsonObject().get("Msg").getAsString());
        String last = page.get(9).getAsJsonObject().get("Id").getAsString();
        page = post("moreHabitNotes", "UserId", me, "DetailId", "h4", "LastId", last).getAsJsonArray("Value");
        assertEquals(2, page.size());
        // The habit entry shows the newest note as UserMsg.
        assertEquals("note 12", habit(me).get("UserMsg").getAsString());
    }
}
