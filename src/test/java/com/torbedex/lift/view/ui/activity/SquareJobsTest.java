/*
 * Runs the square feed, praise, comments and messages against the server, starting from the app's
 * home. post registers a user with a habit checked in today and an optional note. Its returned
 * array is indexed by the tests: 0 user id, 1 GenId, 2 nick, 3 account. openSquare goes through
 * the Discovery tab. The feed helpers row, list, position and text find a post by text in the
 * first tab's adapter. Results are then checked both on screen and through card, which reads the
 * post back from the server.
 */
package com.torbedex.lift.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.google.gson.JsonObject;
import com.torbedex.lift.LiftTestBase;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


/** The square feed and the messages, run from the launcher against the server. */
public class SquareJobsTest extends LiftTestBase {
    /** The package of the screens, which are reached by name. */
    static final String SCREEN = "com.torbedex.lift.view.ui.activity.";

    /** A user who joined a habit, checked it today and wrote a note: {userId, GenId, nick, account}. */
    static String[] post(String nick, String habit, String note) {
        // Adds up to six digits of nanoTime so nicks stay distinct across posts and runs against
        // the same server.
        nick = nick + System.nanoTime() % 1000000;
        JsonObject user = register(nick);
        String userId = user.get("UserId").getAsString();
        // The new habit's reply carries both its Id, used to check in, and the GenId of the post.
        JsonObject g = call("createCustomHabit", "UserId", userId, "Name", habit).getAsJsonObject();
        call("habitCheck", "UserId", userId, "DetailId", g.get("Id").getAsString(), "Action", "1");
        // A null note leaves the post without text.
        if (note != null) {
            call("zoneUserMsg", "UserId", userId, "GenId", g.get("GenId").getAsString(), "Msg", note);
        }
        // Returned fields are user id, GenId, nick and account, in that order.
        return new String[] {userId, g.get("GenId").getAsString(), nick, user.get("Account").getAsString()};
    }

    static JsonObject card(String genId) {
        // Reads a single post's current counts and lists from the server.
        return call("squareSingle", "GenId", genId).getAsJsonObject();
    }

    /** Home's Discovery tab, then one of its entries (linearLayout1 square, 3 messages). */
    static void discover(Activity home, int entry) {
        ((View) home.findViewById(R.id.tvTabDiscovery).getParent()).performClick();
        Fragment[] tab = new Fragment[1];
        // Waits until the fragment tagged discovery exists and has its view, since the tab switch
        // is asynchronous.
        idleUntil(() -> (tab[0] = ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag("discovery")) != null && tab[0].getView() != null);
        tab[0].getView().findViewById(entry).performClick();
    }

    /** The square from home; waits until its first tab ("everyone") shows the given poster. */
    static Activity openSquare(Activity home, String nick) {
        discover(home, R.id.linearLayout1);
        Activity square = follow(home, built(SCREEN + "SquareNewActivity"));
        // Waits until the given poster appears in the first tab, so the feed has loaded.
        idleUntil(() -> row(square, nick) != null);
        return square;
    }

    /** The feed row of the first tab that shows this text, as its list builds it. */
    static View row(Activity square, String text) {
        // Looks the list up again on each call, since the fragment may not be ready on earlier
        // idles.
        int i = position(list(square), text);
        // Builds the row freshly from the adapter rather than taking the on-screen child. Its
        // listeners are the ones the adapter sets.
        return i < 0 ? null : list(square).getAdapter().getView(i, null, list(square));
    }

    /** The list of the first tab. */
    static ListView list(Activity square) {
        for (Fragment f : ((FragmentActivity) square).getSupportFragmentManager().getFragments()) {
            // The first tab's fragment is the one whose square_tab argument is 0 and whose view
            // exists.
            if (f.getArguments() != null && f.getArguments().getInt("square_tab") == 0 && f.getView() != null) {
                // The pull-to-refresh wrapper holds the actual ListView.
                return ((PTRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
            }
        }
        return null;
    }

    /** The list position of the row that shows this text, or -1. */
    static int position(ListView list, String text) {
        // A missing list or adapter leaves the loop with nothing to scan, so the method returns
        // -1.
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Positions follow the list's own adapter, header and footer included, so the index
            // can be passed to performItemClick.
            if (text(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static String text(View v) {
        // Non-visible views and their whole subtree add no text.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView adds its text plus a line break, then its children's text in order.
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Types into the comment popup and taps send; returns the popup. */
    static PopupWindow send(String text) {
        // The comment box is the application's latest popup window.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.etInput)).setText(text);
        popup.getContentView().findViewById(R.id.tvSend).performClick();
        return popup;
    }

    static int comments(String genId) {
        // Reads the comment total from the server, not from the screen.
        return card(genId).get("CommentCount").getAsInt();
    }

    /** The square lists the newest posts, 20 a page; the footer loads the next page. */
    @Test
    public void browseSquareAndLoadMore() {
        String[] oldest = post("早起", "早起", "五点起床");
        String[] newest = null;
        // Twenty newer posts fill one page of 20, which pushes the oldest post to the second page.
        for (int i = 0; i < 20; i++) {
            newest = post("晨读", "晨读", null);
        }
        storeSession();
        Activity square = openSquare(startHome(), newest[2]);
        // The wrapped adapter counts the posts only, without the header and footer.
        assertEquals(20, ((HeaderViewListAdapter) list(square).getAdapter()).getWrappedAdapter().getCount());
        assertEquals(null, row(square, oldest[2]));

        ListView list = list(square);
        // The footer is the adapter's last item.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("加载更多", ((TextView) footer).getText().toString());
        footer.performClick();
        // The oldest poster shows up only after the footer has loaded the next page.
        idleUntil(() -> row(square, oldest[2]) != null);
        assertTrue(text(row(square, oldest[2])).contains("五点起床"));
    }

    /** Praise asks a logged-out user to log in first; then it praises, and again unpraises. */
    @Test
    public void praiseNeedsLoginThenToggles() {
        String[] p = post("跑者", "跑步", "十公里");
        JsonObject me = register("Fan");
        // Marking the guide as used lets the launcher go straight to home, with no user logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("LiftGoood", Context.MODE_PRIVATE).edit()
                .putBoolean("guideUsed", true).commit();
        Activity square = openSquare(follow(launchApp(), built(HOME)), p[2]);

        // A logged-out praise opens the login screen instead of praising.
        row(square, p[2]).findViewById(R.id.tvPraise).performClick();
        Activity login = follow(square, built(SCREEN + "LoginActivity"));
        ((EditText) login.findViewById(R.id.etEmail)).setText(me.get("Account").getAsString());
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret1");
        login.findViewById(R.id.tvLogin).performClick();
        idleUntil(login::isFinishing);
        // The first tap did not praise: the count stays 0 after logging in.
        assertEquals(0, card(p[1]).get("PraiseCount").getAsInt());

        row(square, p[2]).findViewById(R.id.tvPraise).performClick();
        // After the second tap the row's praise text becomes 1.
        idleUntil(() -> "1".equals(((TextView) row(square, p[2]).findViewById(R.id.tvPraise)).getText().toString()));
        // The server's first praiser is the logged-in user.
        assertEquals(me.get("UserId").getAsString(),
                card(p[1]).getAsJsonArray("PraisePhotos").get(0).getAsJsonObject().get("UserId").getAsString());

        row(square, p[2]).findViewById(R.id.tvPraise).performClick();
        // The third tap takes the praise back: the server count returns to 0 and the row's text no
        // longer reads 1.
        idleUntil(() -> card(p[1]).get("PraiseCount").getAsInt() == 0);
        idleUntil(() -> !"1".equals(((TextView) row(square, p[2]).findViewById(R.id.tvPraise)).getText().toString()));
    }

    /** An empty comment sends nothing; a comment and a reply to another's comment are posted. */
    @Test
    public void commentAndReplyFromFeed() {
        String[] p = post("画家", "画画", "一幅速写");
        String[] other = post("路人", "散步", null);
        // Another user comments first, so the post starts with one comment.
        call("genComment", "UserId", other[0], "GenId", p[1], "Msg", "画得好");
        storeSession();
        Activity square = openSquare(startHome(), p[2]);

        row(square, p[2]).findViewById(R.id.tvReply).performClick();
        PopupWindow popup = send("");
        // An empty comment keeps the popup open and sends nothing, so the count stays 1.
        assertTrue(popup.isShowing());
        assertEquals(1, comments(p[1]));
        send("我也想学");
        // A sent comment closes the popup.
        assertFalse(popup.isShowing());
        idleUntil(() -> text(row(square, p[2])).contains("我也想学"));

        View othersComment = null;
        ViewGroup rows = (ViewGroup) row(square, p[2]).findViewById(R.id.linearLayout2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Keeps the last comment row that shows the other user's text.
            othersComment = text(rows.getChildAt(i)).contains("画得好") ? rows.getChildAt(i) : othersComment;
        }
        othersComment.performClick();
        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping another's comment opens a reply box whose hint names that user.
        assertEquals("回复" + other[2], ((EditText) reply.getContentView().findViewById(R.id.etInput)).getHint().toString());
        send("谢谢");
        // 1 seeded comment, plus this user's comment, plus the reply, makes 3.
        idleUntil(() -> comments(p[1]) == 3);
        // CommentList holds the newest comment first, and that entry must name the other user as
        // reply receiver.
        JsonObject newest = card(p[1]).getAsJsonArray("CommentList").get(0).getAsJsonObject();
        assertEquals(other[0], newest.getAsJsonObject("ReplyReceiver").get("UserId").getAsString());
    }

    /** Tapping my own comment on a post's page asks, then deletes it. */
    @Test
    public void deleteMyComment() {
        String[] p = post("歌手", "唱歌", "练了音阶");
        String me = storeSession();
        call("genComment", "UserId", me, "GenId", p[1], "Msg", "好听");
        Activity square = openSquare(startHome(), p[2]);
        // Clicking the post's list item opens its page.
        list(square).performItemClick(null, position(list(square), p[2]), 0);
        Activity detail = follow(square, built(SCREEN + "MsgDetailActivity"));
        ViewGroup rows = (ViewGroup) detail.findViewById(R.id.linearLayout2);
        // The user's own comment is the only one, so it is the first row.
        rows.getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog's positive button deletes the comment.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> comments(p[1]) == 0);
        idleUntil(() -> !screenText(detail).contains("好听"));
    }

    /** A user's two posts of a day open as a list; one opens its page, which loads more comments. */
    @Test
    public void postsOfTheDayDetailAndMoreComments() {
        String[] p = post("厨师", "做饭", "红烧肉");
        String userId = p[0];
        // A second habit checked in the same day gives this user two posts for the day.
        JsonObject g2 = call("createCustomHabit", "UserId", userId, "Name", "买菜").getAsJsonObject();
        call("habitCheck", "UserId", userId, "DetailId", g2.get("Id").getAsString(), "Action", "1");
        // Five comments, 1 to 5 in the order they are sent.
        for (int i = 1; i <= 5; i++) {
            call("genComment", "UserId", userId, "GenId", p[1], "Msg", "评论" + i);
        }
        storeSession();
        Activity square = openSquare(startHome(), p[2]);
        // The row's more control opens the list of the user's posts of the day.
        row(square, p[2]).findViewById(R.id.tvMore).performClick();
        Activity day = follow(square, built(SCREEN + "SquareItemActivity"));
        assertTrue(screenText(day).contains("买菜"));
        ListView list = (ListView) day.findViewById(R.id.listview);
        list.performItemClick(null, position(list, "红烧肉"), 0);
        Activity detail = follow(day, built(SCREEN + "MsgDetailActivity"));
        // The post's page first shows comment 5 but not comment 1, so comment 1 is left for a
        // later load.
        assertTrue(screenText(detail).contains("评论5"));
        assertFalse(screenText(detail).contains("评论1"));
        detail.findViewById(R.id.tvMore).performClick();
        idleUntil(() -> screenText(detail).contains("评论1"));
        // Once every comment is loaded, the more control hides itself.
        assertEquals(View.GONE, detail.findViewById(R.id.tvMore).getVisibility());
    }

    /** The praisers of a post, from its page. */
    @Test
    public void whoPraisedAPost() {
        String[] p = post("园丁", "浇花", "开花了");
        String[] fan = post("花迷", "赏花", null);
        // The praise is made on the server, so the page's praiser list must show the fan.
        call("changePraise", "UserId", fan[0], "GenId", p[1], "Action", "1");
        storeSession();
        Activity square = openSquare(startHome(), p[2]);
        // This part of the row opens the list of users who praised the post.
        row(square, p[2]).findViewById(R.id.relativeLayout1).performClick();
        Activity praisers = follow(square, built(SCREEN + "FollowActivity"));
        idleUntil(() -> screenText(praisers).contains(fan[2]));
    }

    /** My messages list who commented on my post; a message opens that post. */
    @Test
    public void readMessagesAndOpenPost() {
        String me = storeSession();
        JsonObject g = call("createCustomHabit", "UserId", me, "Name", "写字").getAsJsonObject();
        call("habitCheck", "UserId", me, "DetailId", g.get("Id").getAsString(), "Action", "1");
        String[] friend = post("书友", "读书", null);
        // The friend's comment on the user's own post is what the messages list should show.
        call("genComment", "UserId", friend[0], "GenId", g.get("GenId").getAsString(), "Msg", "字真好看");
        // the home list's pointer was seen on an earlier run
        RuntimeEnvironment.getApplication().getSharedPreferences("LiftGoood", Context.MODE_PRIVATE).edit()
                .putBoolean("indicate_participation", true).commit();
        // Home is started with the user's habit named so the home list is ready.
        Activity home = startHome("写字");
        // The Discovery tab's third entry opens the messages screen.
        discover(home, R.id.linearLayout3);
        Activity messages = follow(home, built(SCREEN + "UserMsgActivity"));
        idleUntil(() -> screenText(messages).contains("字真好看"));
        assertTrue(screenText(messages).contains(friend[2]));
        ListView list = ((PTRefreshListView) messages.findViewById(R.id.listview)).getRefreshableView();
        // Clicks list position 1 to open the commented post.
        list.performItemClick(null, 1, 0);
        Activity detail = follow(messages, built(SCREEN + "MsgDetailActivity"));
        assertTrue(screenText(detail).contains("写字"));
        // The opened post shows both the habit and the friend's comment.
        assertTrue(screenText(detail).contains("字真好看"));
    }
}
