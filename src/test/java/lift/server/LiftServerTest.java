/*
 * HTTP tests of the habit server, which is held in a static field and started on port 0. post
 * sends form-encoded key-value pairs to an endpoint and parses the JSON answer, and register
 * creates an account through post. HabitDetailRulesTest also uses start, stop, post and register,
 * so the field must hold a running server whenever post is called.
 */
package lift.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Rules of the replacement server that the app's jobs rest on, spoken to over HTTP. */
public class LiftServerTest {
    private static LiftServer server;

    @BeforeClass
    public static void start() {
        server = LiftServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Takes keys and values in turn, and only the values are URL-encoded. For example, UserId, 7,
     * Action, 1 gives the body UserId=7&Action=1. An odd count throws at kv[i + 1].
     */
    static JsonObject post(String endpoint, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The port is read from server.port() on every call, so it follows whichever server the
        // field holds.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + server.port() + "/" + endpoint).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Refusals also come back with status 200; the JSON reports them through Success and
        // ExceptionMsg.
        assertEquals(200, c.getResponseCode());
        return new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String register(String email) throws Exception {
        // Every account gets the same password and nickname, so callers vary only the email. Each
        // email can be registered once per server.
        JsonObject res = post("registerUser", "Account", email, "Password", "secret1", "NickName", "Ann");
        assertTrue(res.get("Success").getAsBoolean());
        return res.getAsJsonObject("Value").get("UserId").getAsString();
    }

    @Test
    public void accountsRefuseDuplicatesAndWrongPasswords() throws Exception {
        String id = register("ann@example.com");
        JsonObject again = post("registerUser", "Account", "ann@example.com", "Password", "other1", "NickName", "Bob");
        assertFalse(again.get("Success").getAsBoolean());
        assertEquals("该邮箱已被注册", again.get("ExceptionMsg").getAsString());

        JsonObject wrong = post("login", "Account", "ann@example.com", "Password", "secret2");
        assertFalse(wrong.get("Success").getAsBoolean());
        assertEquals("账号或密码错误", wrong.get("ExceptionMsg").getAsString());
        JsonObject right = post("login", "Account", "ann@example.com", "Password", "secret1");
        assertEquals(id, right.getAsJsonObject("Value").get("UserId").getAsString());
        // A call without a UserId is refused.
        assertFalse(post("myHabitList").get("Success").getAsBoolean());
    }

    /** A custom habit never takes an id in use, such as a seeded habit's (h1 to h10). */
    @Test
    public void customHabitTakesNoIdInUse() throws Exception {
        // Swaps in a fresh server so that these are the first custom habits on it. The finally
        // block stops that server and restores the shared one for the other tests and for stop.
        LiftServer shared = server;
        server = LiftServer.start(0);
        try {
            String me = register("eve@example.com");
            for (int n = 0; n < 10; n++) {
                String id = post("createCustomHabit", "UserId", me, "Name", "Custom " + n).getAsJsonObject("Value").get("Id").getAsString();
                // matches checks the whole id, so h1 to h10 fail the test while h11 would pass.
                assertFalse(id, id.matches("h([1-9]|10)"));
            }
        } finally {
            server.stop();
            server = shared;
        }
    }

    @Test
    public void checkCountsOncePerDayAndCancels() throws Exception {
        String id = register("cat@example.com");
        post("myHabitAction", "UserId", id, "DetailId", "h1", "Action", "1");
        // Using the server's own NowTicks as CheckTime puts both checks on the same server day.
        String now = post("myHabitList", "UserId", id).getAsJsonObject("Value").get("NowTicks").getAsString();
        post("habitCheck", "UserId", id, "DetailId", "h1", "CheckTime", now, "Action", "1");
        // The repeated check leaves Amount and ContinuousCheck at 1, and entry 6 of Days is
        // expected to read 1.
        JsonObject habit = post("habitCheck", "UserId", id, "DetailId", "h1", "CheckTime", now, "Action", "1").getAsJsonObject("Value");
        assertEquals(1, habit.get("Amount").getAsInt());
        assertEquals(1, habit.get("ContinuousCheck").getAsInt());
        assertEquals(1, habit.getAsJsonArray("Days").get(6).getAsInt());
        // Action 4 cancels the check: Amount drops to 0 and entry 6 of Days reads 4.
        habit = post("habitCheck", "UserId", id, "DetailId", "h1", "CheckTime", now, "Action", "4").getAsJsonObject("Value");
        assertEquals(0, habit.get("Amount").getAsInt());
        assertEquals(4, habit.getAsJsonArray("Days").get(6).getAsInt());
    }

    @Test
    public void pagingEnds() throws Exception {
        String me = register("dan@example.com");
        String last = null;
        for (int i = 0; i < 16; i++) {
            post("changeFollow", "UserId", register("f" + i + "@example.com"), "FriendId", me, "Action", "1");
        }
        int seen = 0;
        // Pages are read, passing the last Id as LastId, until a page holds fewer than 15. With 16
        // followers that gives pages of 15 and 1.
        while (true) {
            JsonObject res = last == null ? post("negativeList", "UserId", me) : post("negativeList", "UserId", me, "LastId", last);
            int n = res.getAsJsonArray("Value").size();
            seen += n;
            if (n < 15) {
                break;
            }
            last = res.getAsJsonArray("Value").get(n - 1).getAsJsonObject().get("Id").getAsString();
        }
        assertEquals(16, seen);
        // A search for zz is expected to give TotalRecord 1 with an empty PageList on page 1.
        JsonObject search = post("keySearch", "Keyword", "zz", "PageIndex", "1").getAsJsonObject("Value");
        assertEquals(1, search.get("TotalRecord").getAsInt());
        assertEquals(0, search.getAsJsonArray("PageList").size());
    }
}
