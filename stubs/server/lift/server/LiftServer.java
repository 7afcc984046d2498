/*
 * Stands in for the Lift app's own backend server, which can't be had here. A small working
 * replacement: every endpoint that com.torbedex.lift.http.ApiUrls names (POST <base>/<name>,
 * form-urlencoded), plus GET /files/<name> and GET /share. It keeps its data in
 * memory and computes every answer from what earlier calls stored; the categories, habits and
 * achievements it starts with are read from seed.json next to this class.
 * Answers use the envelope {"Success", "ExceptionMsg", "Value"}; times are "ticks"
 * (epoch ms + 8 h), the day of a tick is ticks / 86 400 000.
 */
package lift.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class LiftServer {
    static final long DAY = 86_400_000L;
    static final long SHIFT = 28_800_000L;

    /** A refused request: answered with Success false and this message. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static class User {
        String id, account, password, nick, sign = "", addr = "", photo = "", openId = "";
        int gender, loginType, comments;
        long reg;
        Set<String> follows = new LinkedHashSet<>();
        Set<Integer> triggers = new HashSet<>();
        Map<String, Long> earned = new LinkedHashMap<>();
    }

    static class Habit {
        String id, name, cat = "", sub = "", des = "";
    }

    /** One user's participation in one habit (its id is the "GenId" of the app). */
    static class Gen {
        String id;
        User user;
        Habit habit;
        boolean active = true;
        TreeSet<Long> days = new TreeSet<>();
        int weekPlan = 7, personalPlan = 21, privacy, sort;
        long planFrom, last, joined;
        String msg = "";
        List<Note> notes = new ArrayList<>();
        Set<String> praises = new LinkedHashSet<>();
        List<Comment> comments = new ArrayList<>();
        int rows;
    }

    static class Record {
        String id;
        Gen gen;
        long day, made;
    }

    static class Note {
        String id, msg;
        long time;
        List<Map<String, Object>> photos = new ArrayList<>();
    }

    static class Comment {
        String id, msg, replyTo, receiver;
        User user;
        Gen gen;
        int row;
    }

    static class Msg {
        User to, from;
        Gen gen;
        long time;
        int type;
        String text;
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Gson gson = new Gson();
    private final Map<String, Function<Req, Object>> endpoints = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Habit> habits = new LinkedHashMap<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final List<String> recommends = new ArrayList<>();
    private final List<JsonObject> achieves = new ArrayList<>();
    private final List<Gen> gens = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Msg> msgs = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int seq;
    private long lastStamp;

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("lift.server.port", 8787);
        LiftServer server = start(port);
        System.out.println("Lift server listening on http://localhost:" + server.port());
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static LiftServer start(int port) {
        try {
            return new LiftServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    private LiftServer(int port) throws IOException {
        seed();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    private void seed() throws IOException {
        InputStream in = new java.io.FileInputStream("stubs/server/lift/server/seed.json");
        JsonObject root;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(r).getAsJsonObject();
        }
        for (JsonElement ce : root.getAsJsonArray("Categories")) {
            JsonObject c = ce.getAsJsonObject();
            Set<String> subs = new LinkedHashSet<>();
            for (JsonElement he : c.getAsJsonArray("Habits")) {
                JsonObject o = he.getAsJsonObject();
                Habit h = new Habit();
                h.id = o.get("Id").getAsString();
                h.name = o.get("Name").getAsString();
                h.sub = o.get("Sub").getAsString();
                h.des = o.get("Des").getAsString();
                h.cat = c.get("Id").getAsString();
                habits.put(h.id, h);
                subs.add(h.sub);
            }
            categories.add(m("Id", h(c, "Id"), "Name", h(c, "Name"), "PicUrl", "", "TopSubdivision", new ArrayList<>(subs)));
        }
        for (JsonElement e : root.getAsJsonArray("Recommends")) {
            recommends.add(e.getAsString());
        }
        for (JsonElement e : root.getAsJsonArray("Achieves")) {
            achieves.add(e.getAsJsonObject());
        }
    }

    private static String h(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    // ---------------------------------------------------------------- transport

    /** One request: its parameters and the calling user. */
    class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String opt(String k) {
            String v = s(k);
            return v.isEmpty() ? null : v;
        }

        long l(String k, long def) {
            try {
                return Long.parseLong(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        User viewer() {
            return users.get(s("UserId"));
        }

        User me() {
            User u = viewer();
            if (u == null) {
                throw new Fail("请先登录");
            }
            return u;
        }

        /** The user named by key k, or the caller when k is absent. */
        User target(String k) {
            String id = opt(k);
            if (id == null) {
                return me();
            }
            User u = users.get(id);
            if (u == null) {
                throw new Fail("用户不存在");
            }
            return u;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                byte[] data;
                synchronized (this) {
                    data = files.get(path.substring(7));
                }
                String name = path.toLowerCase();
                send(ex, data == null ? 404 : 200, name.endsWith(".png") ? "image/png" : "image/jpeg",
                        data == null ? new byte[0] : data);
                return;
            }
            if (path.equals("/share")) {
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><h1>Lift</h1><p>和朋友一起养成好习惯。</p></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Function<Req, Object> f = endpoints.get(path.substring(1));
            if (f == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Map<String, Object> out = new LinkedHashMap<>();
            synchronized (this) {
                Req req = new Req(params);
                try {
                    Object value = f.apply(req);
                    out.put("Success", true);
                    out.put("Value", value);
                } catch (Fail e) {
                    out.put("Success", false);
                    out.put("ExceptionMsg", e.getMessage());
                }
                for (User u : users.values()) {
                    grant(u);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bo.write(buf, 0, n);
        }
        return bo.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s.isEmpty()) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static long ticks() {
        return Clock.systemUTC().millis() + SHIFT;
    }

    static long today() {
        return ticks() / DAY;
    }

    /** A strictly increasing tick value, so that times can serve as paging cursors. */
    long stamp() {
        lastStamp = Math.max(lastStamp + 1, ticks());
        return lastStamp;
    }

    String id(String prefix) {
        return prefix + (++seq);
    }

    static <T> List<T> page(List<T> all, Function<T, String> key, String last, int size) {
        int from = 0;
        if (last != null) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) {
                if (last.equals(key.apply(all.get(i)))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<T> slice(List<T> all, int offset, int size) {
        offset = Math.max(0, Math.min(offset, all.size()));
        return new ArrayList<>(all.subList(offset, Math.min(all.size(), offset + size)));
    }

    static long week(long day) {
        return Math.floorDiv(day + 3, 7);
    }

    static int month(long day) {
        LocalDate d = LocalDate.ofEpochDay(day);
        return d.getYear() * 12 + d.getMonthValue() - 1;
    }

    Habit habit(Req r) {
        Habit h = habits.get(r.s("DetailId"));
        if (h == null) {
            throw new Fail("习惯不存在");
        }
        return h;
    }

    Gen gen(User u, Habit h) {
        for (Gen g : gens) {
            if (g.user == u && g.habit == h) {
                return g;
            }
        }
        return null;
    }

    Gen mine(User u, Habit h) {
        Gen g = gen(u, h);
        if (g == null || !g.active) {
            throw new Fail("尚未参加该习惯");
        }
        return g;
    }

    Gen join(User u, Habit h) {
        Gen g = gen(u, h);
        if (g == null) {
            g = new Gen();
            g.id = id("g");
            g.user = u;
            g.habit = h;
            g.joined = stamp();
            gens.add(g);
        }
        g.active = true;
        return g;
    }

    Gen genById(String id) {
        for (Gen g : gens) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        for (Record rec : records) {
            if (rec.id.equals(id)) {
                return rec.gen;
            }
        }
        throw new Fail("内容不存在");
    }

    List<Gen> active(User u) {
        List<Gen> list = new ArrayList<>();
        for (Gen g : gens) {
            if (g.user == u && g.active) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt((Gen g) -> -g.sort).thenComparingLong(g -> g.joined));
        return list;
    }

    int joinCount(Habit h) {
        int n = 0;
        for (Gen g : gens) {
            if (g.habit == h && g.active) {
                n++;
            }
        }
        return n;
    }

    int fans(User u) {
        int n = 0;
        for (User o : users.values()) {
            if (o.follows.contains(u.id)) {
                n++;
            }
        }
        return n;
    }

    static int relation(User viewer, User u) {
        if (viewer == null || viewer == u || !viewer.follows.contains(u.id)) {
            return 0;
        }
        return u.follows.contains(viewer.id) ? 2 : 1;
    }

    /** Privacy 0 = everyone, 1 = people the owner follows, 2 = only the owner. */
    static boolean visible(Gen g, User viewer) {
        return g.privacy == 0 || viewer == g.user || (g.privacy == 1 && viewer != null && g.user.follows.contains(viewer.id));
    }

    void check(Gen g, long day, boolean on) {
        if (on && g.days.add(day)) {
            Record rec = new Record();
            rec.id = id("r");
            rec.gen = g;
            rec.day = day;
            rec.made = stamp();
            records.add(rec);
            g.last = rec.made;
        } else if (!on && g.days.remove(day)) {
            records.removeIf(rec -> rec.gen == g && rec.day == day);
        }
    }

    static int streak(Gen g) {
        long d = today();
        if (!g.days.contains(d)) {
            d--;
        }
        int n = 0;
        while (g.days.contains(d - n)) {
            n++;
        }
        return n;
    }

    static int longest(Gen g) {
        int best = 0, run = 0;
        long prev = Long.MIN_VALUE;
        for (long d : g.days) {
            run = d == prev + 1 ? run + 1 : 1;
            best = Math.max(best, run);
            prev = d;
        }
        return best;
    }

    int sinceReset(Gen g) {
        int n = 0;
        for (Record rec : records) {
            if (rec.gen == g && rec.made >= g.planFrom) {
                n++;
            }
        }
        return n;
    }

    /** The HabitMyself fields of a participation. */
    Map<String, Object> myself(Gen g) {
        long today = today();
        List<Integer> days = new ArrayList<>(), weeks = new ArrayList<>(), months = new ArrayList<>();
        for (long d = today - 6; d <= today; d++) {
            days.add(g.days.contains(d) ? 1 : 4);
        }
        for (int k = 4; k >= 0; k--) {
            int w = 0, mo = 0;
            for (long d : g.days) {
                w += week(d) == week(today) - k ? 1 : 0;
                mo += month(d) == month(today) - k ? 1 : 0;
            }
            weeks.add(w);
            months.add(mo);
        }
        return m("Id", g.habit.id, "Name", g.habit.name, "Amount", g.days.size(), "GenId", g.id,
                "JoinCount", joinCount(g.habit), "HabitStatus", g.active ? 3 : 2, "PersonalPlan", g.personalPlan,
                "PersonalPlanCompleted", sinceReset(g), "WeekPlan", g.weekPlan, "WeekPlanCompleted", weeks.get(4),
                "ContinuousCheck", streak(g), "Privacy", g.privacy, "UserMsg", g.msg, "IsCollabra", 0,
                "Days", days, "WeekReports", weeks, "MonthReports", months, "Icon", "");
    }

    Map<String, Object> habitObj(Habit h, User viewer) {
        Gen g = viewer == null ? null : gen(viewer, h);
        if (g != null && g.active) {
            return myself(g);
        }
        return m("Id", h.id, "Name", h.name, "GenId", "", "UserMsg", "", "JoinCount", joinCount(h), "HabitStatus", 2);
    }

    /** HabitEntity: the HabitMyself fields of g (if any) plus NowTicks and the caller's list. */
    Map<String, Object> entity(User u, Gen g) {
        Map<String, Object> e = g == null ? m() : myself(g);
        List<Object> list = new ArrayList<>();
        for (Gen x : active(u)) {
            list.add(myself(x));
        }
        e.put("NowTicks", ticks());
        e.put("Habits", list);
        return e;
    }

    List<Integer> monthDays(Gen g, long day) {
        List<Integer> list = new ArrayList<>();
        if (g != null) {
            for (long d : g.days) {
                if (month(d) == month(day)) {
                    list.add(LocalDate.ofEpochDay(d).getDayOfMonth());
                }
            }
        }
        return list;
    }

    Map<String, Object> userInfo(User u) {
        Map<String, Object> m = basic(u, null);
        m.put("Account", u.account == null ? "" : u.account);
        m.put("Phone", "");
        m.put("SinaBlog", "");
        m.put("NowTicks", ticks());
        m.put("MyFollowCount", u.follows.size());
        m.put("MyHabitCount", active(u).size());
        return m;
    }

    /** FriendUserBasicInfo of u as the viewer sees it. */
    Map<String, Object> basic(User u, User viewer) {
        List<String> keys = new ArrayList<>();
        for (JsonObject a : achieves) {
            if (u.earned.containsKey(h(a, "Id"))) {
                keys.add(h(a, "Photo"));
            }
        }
        int sys = 0;
        for (Msg x : msgs) {
            sys += x.to == u ? 1 : 0;
        }
        return m("UserId", u.id, "NickName", u.nick, "Relation", relation(viewer, u), "Gender", u.gender, "Photo", u.photo,
                "PersonalitySignature", u.sign, "PositiveCount", u.follows.size(), "NegativeCount", fans(u),
                "SysMsgCount", sys, "CustomAddress", u.addr, "Achieves", keys);
    }

    Map<String, Object> follow(User u, User viewer) {
        return m("Relation", relation(viewer, u), "UserId", u.id, "NickName", u.nick, "Photo", u.photo, "Id", u.id,
                "PersonalitySignature", u.sign, "CustomAddress", u.addr);
    }

    static Map<String, Object> reply(User u) {
        return u == null ? null : m("UserId", u.id, "NickName", u.nick, "Photo", u.photo);
    }

    Map<String, Object> comment(Comment c) {
        return m("CommentId", c.id, "Msg", c.msg, "ReplySender", reply(c.user), "ReplyReceiver",
                c.receiver == null ? null : reply(users.get(c.receiver)), "Row", c.row);
    }

    /** SquareInfo of a participation: newest comments and praisers first. */
    Map<String, Object> square(Gen g, User viewer, int row) {
        List<Object> cs = new ArrayList<>(), ps = new ArrayList<>();
        for (int i = g.comments.size() - 1; i >= 0 && cs.size() < 3; i--) {
            cs.add(comment(g.comments.get(i)));
        }
        List<String> praisers = new ArrayList<>(g.praises);
        for (int i = praisers.size() - 1; i >= 0 && ps.size() < 8; i--) {
            ps.add(reply(users.get(praisers.get(i))));
        }
        Note note = g.notes.isEmpty() ? null : g.notes.get(g.notes.size() - 1);
        return m("Address", g.user.addr, "UserMsg", g.msg, "Distance", 0, "IsPraise", viewer != null && g.praises.contains(viewer.id) ? 1 : 0,
                "CommentCount", g.comments.size(), "Relation", relation(viewer, g.user), "PraiseCount", g.praises.size(),
                "CommentList", cs, "PraisePhotos", ps, "GenId", g.id, "GenNickName", g.user.nick, "GenPhoto", g.user.photo,
                "GenUser", g.user.id, "Checks", g.days.size(), "CheckTime", g.last, "HabitName", g.habit.name,
                "Photos", note == null ? new ArrayList<>() : note.photos, "Row", row, "DetailId", g.habit.id);
    }

    /** Cards of a square tab: 0 everyone, 1 people I follow and me, 2 mine; latest activity first. */
    List<Gen> feed(User viewer, int tab) {
        List<Gen> list = new ArrayList<>();
        for (Gen g : gens) {
            boolean inTab = tab == 0 || (tab == 1 && viewer != null && (viewer == g.user || viewer.follows.contains(g.user.id)))
                    || (tab >= 2 && viewer == g.user);
            if (g.active && g.last > 0 && inTab && visible(g, viewer)) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingLong((Gen g) -> -g.last));
        return list;
    }

    void message(User to, User from, Gen g, int type, String text) {
        if (to != from) {
            Msg x = new Msg();
            x.to = to;
            x.from = from;
            x.gen = g;
            x.type = type;
            x.text = text;
            x.time = stamp();
            msgs.add(x);
        }
    }

    long value(User u, String rule) {
        long n = 0;
        switch (rule) {
            case "habits":
                return active(u).size();
            case "follows":
                return u.follows.size();
            case "fans":
                return fans(u);
            case "comments":
                return u.comments;
            default:
        }
        for (Gen g : gens) {
            if (g.user == u) {
                n = rule.equals("checks") ? n + g.days.size() : rule.equals("notes") ? n + g.notes.size()
                        : rule.equals("streak") ? Math.max(n, longest(g)) : n;
            }
        }
        return n;
    }

    /** Grants every achievement whose condition the user now meets. */
    void grant(User u) {
        for (JsonObject a : achieves) {
            String rule = h(a, "Rule");
            int count = a.get("Count").getAsInt();
            boolean met = rule.equals("trigger") ? u.triggers.contains(count) : value(u, rule) >= count;
            if (met && !u.earned.containsKey(h(a, "Id"))) {
                u.earned.put(h(a, "Id"), Clock.systemUTC().millis());
            }
        }
    }

    int checksIn(User u, long from, long to) {
        int n = 0;
        for (Gen g : gens) {
            if (g.user == u) {
                n += g.days.subSet(from, to).size();
            }
        }
        return n;
    }

    int overPercent(User u, long from, long to) {
        if (users.size() < 2) {
            return 0;
        }
        int mine = checksIn(u, from, to), below = 0;
        for (User o : users.values()) {
            below += o != u && checksIn(o, from, to) < mine ? 1 : 0;
        }
        return below * 100 / (users.size() - 1);
    }

    Map<String, Object> contrast(User u) {
        int total = 0, cont = 0, pct = 0, score = 0;
        for (Gen g : active(u)) {
            total = Math.max(total, g.days.size());
            cont = Math.max(cont, longest(g));
            long span = today() - g.joined / DAY + 1;
            pct = (int) Math.max(pct, Math.min(100, g.days.size() * 100 / span));
            score += g.days.size();
        }
        return m("HabitCount", active(u).size(), "HighestTotalCheck", total, "HighestContinueCheck", cont,
                "HighestPercentCheck", pct, "Score", score + 10 * u.earned.size());
    }

    void sort(User u, String json) {
        if (json.isEmpty()) {
            return;
        }
        try {
            for (JsonElement e : new JsonParser().parse(json).getAsJsonArray()) {
                Gen g = gen(u, habits.get(e.getAsJsonObject().get("Key").getAsString()));
                if (g != null) {
                    g.sort = e.getAsJsonObject().get("Value").getAsInt();
                }
            }
        } catch (RuntimeException e) {
            throw new Fail("排序数据有误");
        }
    }

    Map<String, Object> store(byte[] data, String fileName) {
        String name = id("f") + (fileName.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        files.put(name, data);
        return m("Original", name, "Thumbnail", name);
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String name, Function<Req, Object> f) {
        endpoints.put(name, f);
    }

    private void routes() {
        // accounts and profile
        on("registerUser", r -> {
            String account = r.s("Account").toLowerCase();
            if (!account.matches("[^@\\s]+@[^@\\s]+")) {
                throw new Fail("邮箱格式不正确");
            }
            if (r.s("Password").isEmpty() || r.s("NickName").isEmpty()) {
                throw new Fail("密码和昵称不能为空");
            }
            for (User o : users.values()) {
                if (account.equals(o.account)) {
                    throw new Fail("该邮箱已被注册");
                }
            }
            User u = newUser(r.s("NickName"));
            u.account = account;
            u.password = r.s("Password");
            return userInfo(u);
        });
        on("login", r -> {
            for (User u : users.values()) {
                if (r.s("Account").equalsIgnoreCase(u.account) && r.s("Password").equals(u.password)) {
                    return userInfo(u);
                }
            }
            throw new Fail("账号或密码错误");
        });
        on("loginPlatform", r -> {
            int type = r.i("LoginType", 0);
            if (type < 1 || type > 3 || r.s("OpenId").isEmpty()) {
                throw new Fail("登录信息不完整");
            }
            for (User u : users.values()) {
                if (u.loginType == type && u.openId.equals(r.s("OpenId"))) {
                    return userInfo(u);
                }
            }
            User u = newUser(r.s("NickName").isEmpty() ? "用户" + (users.size() + 1) : r.s("NickName"));
            u.loginType = type;
            u.openId = r.s("OpenId");
            u.photo = r.s("Photo");
            u.gender = r.i("Gender", 0) == 0 ? 0 : 1;
            return userInfo(u);
        });
        on("forgetPwd", r -> {
            for (User u : users.values()) {
                if (r.s("Account").equalsIgnoreCase(u.account)) {
                    return "重置密码的邮件已发送至 " + u.account;
                }
            }
            throw new Fail("该邮箱未注册");
        });
        on("changePwd", r -> {
            User u = r.me();
            if (u.password == null) {
                throw new Fail("第三方账号不能修改密码");
            }
            if (!u.password.equals(r.s("OldPassword"))) {
                throw new Fail("原密码错误");
            }
            if (r.s("NewPassword").isEmpty()) {
                throw new Fail("新密码不能为空");
            }
            u.password = r.s("NewPassword");
            return null;
        });
        on("changeUserInfo", r -> {
            User u = r.me();
            String v = r.s("Data");
            switch (r.i("Action", 0)) {
                case 1:
                    if (v.isEmpty()) {
                        throw new Fail("昵称不能为空");
                    }
                    u.nick = v;
                    break;
                case 2:
                    u.sign = v;
                    break;
                case 3:
                    u.gender = "男".equals(v) ? 0 : 1;
                    break;
                case 6:
                    u.addr = v;
                    break;
                default:
                    throw new Fail("不支持的修改");
            }
            return null;
        });
        on("uploadPicture", r -> {
            User u = r.me();
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(r.s("FileData"));
            } catch (IllegalArgumentException e) {
                data = new byte[0];
            }
            if (data.length == 0) {
                throw new Fail("文件为空");
            }
            int type = r.i("Type", 0);
            if (type == 0) {
                Map<String, Object> f = store(data, r.s("FileName"));
                u.photo = (String) f.get("Original");
                return f;
            }
            if (type != 2) {
                throw new Fail("不支持的上传类型");
            }
            Gen g = genById(r.s("GenId"));
            if (g.user != u) {
                throw new Fail("只能在自己的习惯下上传图片");
            }
            if (g.notes.isEmpty()) {
                addNote(g, "");
            }
            Map<String, Object> f = store(data, r.s("FileName"));
            g.notes.get(g.notes.size() - 1).photos.add(f);
            return f;
        });
        on("usingFeedback", r -> {
            if (r.s("Content").isEmpty()) {
                throw new Fail("反馈内容不能为空");
            }
            return null;
        });
        on("triggerAchieve", r -> {
            r.me().triggers.add(r.i("AchieveId", 0));
            return null;
        });
        on("followDetail", r -> basic(r.target("FriendId"), r.viewer()));

        // habits
        on("categoryList", r -> categories);
        on("recommendList", r -> {
            List<Object> list = new ArrayList<>();
            for (String id : recommends) {
                list.add(m("Id", id, "PicUrl", ""));
            }
            return list;
        });
        on("keySearch", r -> {
            String key = r.s("Keyword");
            List<Object> list = new ArrayList<>();
            Object exact = null;
            for (Habit h : habits.values()) {
                if (!key.isEmpty() && h.name.equalsIgnoreCase(key)) {
                    exact = habitObj(h, r.viewer());
                } else if (h.name.toLowerCase().contains(key.toLowerCase())) {
                    list.add(habitObj(h, r.viewer()));
                }
            }
            if (!key.isEmpty()) {
                list.add(0, exact != null ? exact : m("Id", "", "Name", key, "GenId", "", "UserMsg", "", "JoinCount", 0, "HabitStatus", 1));
            }
            return m("PageList", slice(list, r.i("PageIndex", 0), 15), "TotalRecord", list.size());
        });
        on("categorySubdivision", r -> {
            List<Object> list = new ArrayList<>();
            for (Habit h : habits.values()) {
                if (h.cat.equals(r.s("CategoryId"))) {
                    list.add(habitObj(h, r.viewer()));
                }
            }
            return m("PageList", slice(list, r.i("PageIndex", 0), 15), "TotalRecord", list.size());
        });
        on("createCustomHabit", r -> {
            User u = r.me();
            String name = r.s("Name");
            if (name.isEmpty()) {
                throw new Fail("习惯名称不能为空");
            }
            Habit found = null;
            for (Habit h : habits.values()) {
                found = h.name.equalsIgnoreCase(name) ? h : found;
            }
            if (found == null) {
                found = new Habit();
                do {
                    found.id = id("h");
                } while (habits.containsKey(found.id));
                found.name = name;
                habits.put(found.id, found);
            }
            return entity(u, join(u, found));
        });
        on("myHabitAction", r -> {
            User u = r.me();
            Habit h = habit(r);
            int action = r.i("Action", 0);
            if (action == 1) {
                return entity(u, join(u, h));
            }
            if (action != 4) {
                throw new Fail("不支持的操作");
            }
            Gen g = mine(u, h);
            g.active = false;
            return entity(u, g);
        });
        on("myHabitList", r -> entity(r.me(), null));
        on("habitCircumstance", r -> {
            Habit h = habit(r);
            User v = r.viewer();
            Gen g = v == null ? null : gen(v, h);
            g = g != null && g.active ? g : null;
            Map<String, Object> d = habitObj(h, v);
            List<Object> des = new ArrayList<>();
            if (!h.des.isEmpty()) {
                des.add(m("key", 3, "value", h.des));
            }
            d.put("NowTicks", ticks());
            d.put("SameMonthChecks", monthDays(g, r.l("NowTicks", ticks()) / DAY));
            d.put("PicUrls", new ArrayList<>());
            d.put("Des", des);
            d.put("UserMsgPhotos", g == null || g.notes.isEmpty() ? new ArrayList<>() : g.notes.get(g.notes.size() - 1).photos);
            return d;
        });
        on("sameMonthChecks", r -> {
            Gen g = join(r.me(), habit(r));
            return m("CheckDetail", myself(g), "NowTicks", ticks(), "Checks", monthDays(g, today()));
        });
        on("habitCheck", r -> {
            Gen g = mine(r.me(), habit(r));
            int action = r.i("Action", 0);
            if (action != 1 && action != 4) {
                throw new Fail("不支持的操作");
            }
            check(g, r.l("CheckTime", ticks()) / DAY, action == 1);
            return myself(g);
        });
        on("changeUserHabit", r -> {
            Gen g = mine(r.me(), habit(r));
            int v = r.i("Data", 0);
            switch (r.i("Action", 0)) {
                case 1:
                    if (v < 1 || v > 7) {
                        throw new Fail("每周计划应为1到7天");
                    }
                    g.weekPlan = v;
                    break;
                case 2:
                    if (v < 1) {
                        throw new Fail("计划天数应大于0");
                    }
                    g.personalPlan = v;
                    break;
                case 3:
                    g.planFrom = stamp();
                    break;
                default:
                    throw new Fail("不支持的操作");
            }
            return null;
        });
        on("setHabitPrivacy", r -> {
            Gen g = mine(r.me(), habit(r));
            int p = r.i("Privacy", -1);
            if (p < 0 || p > 2) {
                throw new Fail("不支持的隐私设置");
            }
            g.privacy = p;
            return null;
        });
        on("sortHabits", r -> {
            sort(r.me(), r.s("Sorts"));
            return null;
        });
        on("syncOffline", r -> {
            User u = r.me();
            String checks = r.s("Checks");
            try {
                JsonArray arr = checks.isEmpty() ? new JsonArray() : new JsonParser().parse(checks).getAsJsonArray();
                for (JsonElement e : arr) {
                    JsonObject o = e.getAsJsonObject();
                    Gen g = gen(u, habits.get(o.get("DetailId").getAsString()));
                    int action = o.get("Action").getAsInt();
                    if (g != null && g.active) {
                        if (action == 1) {
                            g.active = false;
                        } else {
                            check(g, o.get("OperateTime").getAsLong() / DAY, action == 2);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw new Fail("同步数据有误");
            }
            sort(u, r.s("Sorts"));
            return null;
        });
        on("yearCheckReport", r -> {
            User u = r.target("CheckUser");
            Gen g = gen(u, habit(r));
            if (g != null && !visible(g, r.viewer())) {
                throw new Fail("对方没有公开该习惯");
            }
            int year = r.i("Year", LocalDate.ofEpochDay(today()).getYear());
            List<Object> list = new ArrayList<>();
            for (int mo = 1; mo <= 12; mo++) {
                list.add(m("Key", mo, "Value", monthDays(g, LocalDate.of(year, mo, 1).toEpochDay())));
            }
            return list;
        });
        on("todayCheckUser", r -> {
            Habit h = habit(r);
            User v = r.viewer();
            List<Record> today = new ArrayList<>();
            for (Record rec : records) {
                if (rec.gen.habit == h && rec.day == today() && rec.gen.active && visible(rec.gen, v)) {
                    today.add(0, rec);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Record rec : page(today, x -> x.gen.user.id, r.opt("LastId"), r.i("PageSize", 15))) {
                User u = rec.gen.user;
                list.add(m("UserId", u.id, "NickName", u.nick, "Photo", u.photo, "Relation", relation(v, u)));
            }
            return m("value", list);
        });
        on("zoneUserMsg", r -> {
            Gen g = genById(r.s("GenId"));
            if (g.user != r.me()) {
                throw new Fail("只能在自己的习惯下发表心得");
            }
            if (r.s("Msg").isEmpty()) {
                throw new Fail("内容不能为空");
            }
            addNote(g, r.s("Msg"));
            return null;
        });
        on("moreHabitNotes", r -> {
            Gen g = gen(r.target("CheckUser"), habit(r));
            List<Object> list = new ArrayList<>();
            if (g == null) {
                return list;
            }
            if (!visible(g, r.viewer())) {
                throw new Fail("对方没有公开该习惯");
            }
            List<Note> notes = new ArrayList<>(g.notes);
            java.util.Collections.reverse(notes);
            for (Note n : page(notes, x -> x.id, r.opt("LastId"), 10)) {
                list.add(m("Id", n.id, "CreateTime", n.time, "Msg", n.msg, "Photos", n.photos));
            }
            return list;
        });

        // square, comments, praise, follows
        on("zoneMsgs", r -> {
            User v = r.viewer();
            List<Gen> all = feed(v, r.i("Tab", 0));
            List<Object> list = new ArrayList<>();
            for (Gen g : page(all, x -> x.id, r.opt("LastGenId"), 20)) {
                list.add(square(g, v, all.indexOf(g) + 1));
            }
            return list;
        });
        on("squareSingle", r -> {
            Gen g = genById(r.s("GenId"));
            if (!visible(g, r.viewer())) {
                throw new Fail("对方没有公开该习惯");
            }
            return square(g, r.viewer(), 1);
        });
        on("genComment", r -> {
            User u = r.me();
            Gen g = genById(r.s("GenId"));
            if (r.s("Msg").isEmpty()) {
                throw new Fail("评论不能为空");
            }
            if (!visible(g, u)) {
                throw new Fail("对方没有公开该习惯");
            }
            Comment c = new Comment();
            c.id = id("c");
            c.gen = g;
            c.user = u;
            c.msg = r.s("Msg");
            c.replyTo = r.opt("ReplyId");
            c.receiver = users.containsKey(r.s("ReceiveId")) ? r.s("ReceiveId") : null;
            c.row = ++g.rows;
            g.comments.add(c);
            u.comments++;
            message(g.user, u, g, 1, c.msg);
            if (c.receiver != null && !c.receiver.equals(g.user.id)) {
                message(users.get(c.receiver), u, g, 1, c.msg);
            }
            return c.id;
        });
        on("delComment", r -> {
            User u = r.me();
            for (Gen g : gens) {
                for (Comment c : g.comments) {
                    if (c.id.equals(r.s("CommentId"))) {
                        if (c.user != u) {
                            throw new Fail("只能删除自己的评论");
                        }
                        List<String> gone = new ArrayList<>();
                        gone.add(c.id);
                        for (Comment x : g.comments) {
                            if (x.replyTo != null && gone.contains(x.replyTo)) {
                                gone.add(x.id);
                            }
                        }
                        g.comments.removeIf(x -> gone.contains(x.id));
                        return gone;
                    }
                }
            }
            throw new Fail("评论不存在");
        });
        on("moreComment", r -> {
            Gen g = genById(r.s("GenId"));
            int last = r.i("LastRow", 0);
            List<Object> list = new ArrayList<>();
            for (int i = g.comments.size() - 1; i >= 0 && list.size() < 10; i--) {
                if (last <= 0 || g.comments.get(i).row < last) {
                    list.add(comment(g.comments.get(i)));
                }
            }
            return list;
        });
        on("changePraise", r -> {
            User u = r.me();
            int action = r.i("Action", 0);
            if (action != 1 && action != 4) {
                throw new Fail("不支持的操作");
            }
            List<Gen> cards = new ArrayList<>();
            for (String id : r.s("GenId").split(",")) {
                cards.add(genById(id.trim()));
            }
            for (Gen g : cards) {
                if (action == 1 && g.praises.add(u.id)) {
                    message(g.user, u, g, 0, "");
                } else if (action == 4) {
                    g.praises.remove(u.id);
                }
            }
            return null;
        });
        on("changeFollow", r -> {
            User u = r.me();
            User other = r.target("FriendId");
            if (other == u) {
                throw new Fail("不能关注自己");
            }
            int action = r.i("Action", 0);
            if (action == 1) {
                u.follows.add(other.id);
            } else if (action == 4) {
                u.follows.remove(other.id);
            } else {
                throw new Fail("不支持的操作");
            }
            return null;
        });
        on("positiveList", r -> {
            User u = r.target("FriendId");
            List<User> list = new ArrayList<>();
            for (String id : u.follows) {
                list.add(0, users.get(id));
            }
            return follows(list, r);
        });
        on("negativeList", r -> {
            User u = r.target("FriendId");
            List<User> list = new ArrayList<>();
            for (User o : users.values()) {
                if (o.follows.contains(u.id)) {
                    list.add(o);
                }
            }
            return follows(list, r);
        });
        on("praiseList", r -> {
            List<User> list = new ArrayList<>();
            for (String id : genById(r.s("FriendId")).praises) {
                list.add(0, users.get(id));
            }
            return follows(list, r);
        });
        on("searchUser", r -> {
            String key = r.s("Keyword").toLowerCase();
            User v = r.viewer();
            List<User> found = new ArrayList<>();
            for (User u : users.values()) {
                if (u != v && !key.isEmpty() && (u.nick.toLowerCase().contains(key) || key.equals(u.account))) {
                    found.add(u);
                }
            }
            List<Object> list = new ArrayList<>();
            for (User u : slice(found, r.i("PageIndex", 0), 20)) {
                list.add(follow(u, v));
            }
            return m("PageList", list);
        });
        on("friendCheckStatus", r -> {
            User u = r.target("FriendId");
            List<Object> list = new ArrayList<>();
            for (Gen g : active(u)) {
                if (visible(g, r.viewer())) {
                    list.add(myself(g));
                }
            }
            return list;
        });
        on("sketchUserSysMsg", r -> {
            User u = r.target("FriendId");
            List<Record> mine = new ArrayList<>();
            for (Record rec : records) {
                if (rec.gen.user == u && visible(rec.gen, r.viewer())) {
                    mine.add(0, rec);
                }
            }
            List<Object> list = new ArrayList<>();
            for (Record rec : page(mine, x -> x.id, r.opt("LastId"), 15)) {
                list.add(m("Id", rec.id, "CheckTime", rec.made / DAY == rec.day ? rec.made : rec.day * DAY, "HabitName", rec.gen.habit.name, "DetailId", rec.gen.habit.id));
            }
            return list;
        });
        on("myRelevantList", r -> {
            User u = r.me();
            long before = r.l("CompareTime", 0);
            List<Object> list = new ArrayList<>();
            for (int i = msgs.size() - 1; i >= 0 && list.size() < 15; i--) {
                Msg x = msgs.get(i);
                if (x.to == u && (before <= 0 || x.time < before)) {
                    list.add(m("GenId", x.gen.id, "Photo", x.from.photo, "NickName", x.from.nick, "CreateTime", x.time,
                            "UpdateType", x.type, "CommentMsg", x.text));
                }
            }
            return list;
        });
        on("checkNotify", r -> {
            User u = r.me();
            int friends = 0, relevant = 0;
            for (Gen g : feed(u, 1)) {
                friends += g.user != u && g.last > r.l("TimeFriendTime", 0) ? 1 : 0;
            }
            for (Msg x : msgs) {
                relevant += x.to == u && x.time > r.l("TimeRelevant", 0) ? 1 : 0;
            }
            return m("FriendCount", friends, "RelevantCount", relevant);
        });
        on("dataContrast", r -> {
            User u = r.me();
            if (r.opt("FriendId") == null) {
                throw new Fail("请选择对比的用户");
            }
            User o = r.target("FriendId");
            List<String> both = new ArrayList<>();
            for (Gen g : active(u)) {
                Gen og = gen(o, g.habit);
                if (og != null && og.active) {
                    both.add(g.habit.name);
                }
            }
            return m("Mine", contrast(u), "Rival", contrast(o), "IntersectHabits", both);
        });

        // achievements
        on("achieveList", r -> {
            User u = r.me();
            List<List<Object>> tabs = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                tabs.add(new ArrayList<>());
            }
            for (JsonObject a : achieves) {
                Long at = u.earned.get(h(a, "Id"));
                boolean hidden = a.get("Hidden").getAsInt() == 1;
                Map<String, Object> item = m("Id", h(a, "Id"), "Photo", h(a, "Photo"), "AchieveName", h(a, "AchieveName"),
                        "ConditionDes", h(a, "ConditionDes"), "Hidden", hidden && at == null ? 1 : 0, "CreateTime", at == null ? 0 : at);
                if (at != null) {
                    tabs.get(0).add(item);
                }
                if (hidden) {
                    tabs.get(2).add(item);
                } else if (at == null) {
                    tabs.get(1).add(item);
                }
            }
            return tabs;
        });
        on("achievePersonal", r -> {
            User u = r.me();
            long t = today();
            long weekStart = week(t) * 7 - 3, monthStart = t - LocalDate.ofEpochDay(t).getDayOfMonth() + 1;
            return m("RegisterDays", t - u.reg / DAY + 1, "HabitCount", active(u).size(),
                    "WeekHabitCheck", checksIn(u, weekStart, t + 1), "MonthHabitCheck", checksIn(u, monthStart, t + 1),
                    "WeekOverPercent", overPercent(u, weekStart, t + 1), "MonthOverPercent", overPercent(u, monthStart, t + 1));
        });
    }

    User newUser(String nick) {
        User u = new User();
        u.id = id("u");
        u.nick = nick;
        u.reg = ticks();
        users.put(u.id, u);
        return u;
    }

    void addNote(Gen g, String msg) {
        Note n = new Note();
        n.id = id("n");
        n.msg = msg;
        n.time = stamp();
        g.notes.add(n);
        if (!msg.isEmpty()) {
            g.msg = msg;
        }
        g.last = n.time;
    }

    List<Object> follows(List<User> all, Req r) {
        List<Object> list = new ArrayList<>();
        for (User u : page(all, x -> x.id, r.opt("LastId"), 15)) {
            list.add(follow(u, r.viewer()));
        }
        return list;
    }
}
