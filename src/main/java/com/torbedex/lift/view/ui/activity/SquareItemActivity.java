/*
 * Shows a list of square posts handed over through TransientStore under key 10. It lets the user
 * load more comments, praise, comment, reply and delete comments. Each action posts a request
 * through the shared HTTP client with a handler object that receives this activity and the
 * affected SquareInfo. The bottom input popup and the input method manager are created lazily on
 * first use and then reused. Child screens that return result 999 mark dataChanged, and that flag
 * is passed back as result 999 when the user leaves.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.ReplyParams;
import com.torbedex.lift.http.request.CommentIdParams;
import com.torbedex.lift.http.request.GenActionParams;
import com.torbedex.lift.http.request.LastRowParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IMoreCommentRes;
import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.http.response.IReplyDelRes;
import com.torbedex.lift.utils.PopupWindowFactory;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.SquareInfoAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.BaseActivity;

import java.util.ArrayList;

public class SquareItemActivity extends BaseActivity {

    private ListView listView;
    SquareInfoAdapter adapter;
    /**
     * Null when no list was handed over; onCreate then closes the screen, and showCommentInput
     * returns early.
     */
    ArrayList<SquareInfo> squareInfos;
    InputMethodManager inputMethodManager;
    PopupWindow popupWindow;
    FriendUserBasicInfo friendUserInfo;
    /**
     * Set when a child screen reports a change; onBackPressed turns it into result 999 for the
     * caller.
     */
    boolean dataChanged = false;
    private View.OnClickListener backClickListener = new SquareItemViewClickListener(this);

    private View.OnClickListener replyClickListener = new CommentClickListener(this);

    /**
     * index selects the post. commentIndex -1 means a comment on the post itself, and any other
     * value means a reply to that comment in the post's CommentList.
     */
    void showCommentInput(final int index, final int commentIndex) {
        if (squareInfos == null)
            return;
        if (popupWindow == null)
            popupWindow = PopupWindowFactory.createInputPopup(this);
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        View contentView = popupWindow.getContentView();
        final EditText etInput = (EditText) contentView.findViewById(R.id.etInput);
        // The popup is reused, so its text is cleared on each opening.
        etInput.setText("");
        etInput.setOnKeyListener(new KeyboardDismissListener(this, etInput));
        if (-1 == commentIndex) {
            etInput.setHint(R.string.say_something_anyway);
        } else if (squareInfos.size() > index) {
            SquareInfo info = squareInfos.get(index);
            // The hint becomes the reply prefix followed by the nickname of the comment's sender,
            // and it is set only when both indices are in range.
            if (info.CommentList != null && info.CommentList.size() > commentIndex)
                etInput.setHint(new StringBuffer("回复").append(info.CommentList.get(commentIndex).ReplySender.NickName));
        }

        // The send listener gets the same index pair, so it can tell a post comment from a reply.
        contentView.findViewById(R.id.tvSend).setOnClickListener(new SendCommentListener(this, etInput, index, commentIndex));
        popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        // Shows the soft keyboard together with the popup.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * lastRow is sent as the paging position after which more comments are wanted. The handler
     * gets info so the loaded comments can be tied to that post.
     */
    void loadComments(SquareInfo info, int lastRow) {
        HabitManager.getInstance().getHttpClient()
                .post(this, ApiUrls.moreCommentUrl, new LastRowParams(info.GenId, lastRow), new MoreCommentHandler(this, IMoreCommentRes.class, info));
    }

    /**
     * Only title and praiseType go to the server; info is passed to the handler alone.
     */
    void submitSquareAction(final SquareInfo info, final int praiseType, final String title) {
        HabitManager.getInstance().getHttpClient()
                .post(ApiUrls.changePraiseUrl, new GenActionParams(title, praiseType),
                        new PraiseHandler(this, BaseResponse.class, praiseType, info));
    }

    /**
     * A null obj sends a top-level comment with null reply and receiver ids. Otherwise the comment
     * replies to obj and is addressed to obj's sender.
     */
    void sendComment(SquareInfo info, CommentObj obj, String comments) {
        String replyId = null;
        String receiveId = null;
        if (obj != null) {
            replyId = obj.CommentId;
            receiveId = obj.ReplySender.UserId;
        }
        HabitManager.getInstance().getHttpClient()
                .post(ApiUrls.genCommentUrl, new ReplyParams(replyId, receiveId, comments, info.GenId),
                        new AddCommentHandler(this, IPromptRes.class, info, comments, obj));
    }

    void confirmDeleteComment(final SquareInfo info, String commentId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.whether_to_delete_comments);
        // The delete request is only sent from the confirm listener, which gets the post and the
        // comment id.
        builder.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, info, commentId));
        builder.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        builder.create().show();
    }

    final void deleteReply(final SquareInfo info, String commentId) {
        HabitManager.getInstance().getHttpClient()
                .post(ApiUrls.delCommentUrl, new CommentIdParams(commentId), new DeleteCommentHandler(this, IReplyDelRes.class, info));
    }

    private void setupList() {
        // The adapter shares the same click listener as the top-left button, plus the reply
        // listener.
        adapter = new SquareInfoAdapter(this, backClickListener, replyClickListener);
        adapter.setItems(squareInfos);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.habit_list);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(backClickListener);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new SquareItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 999 counts. Codes 7 and 8 refresh the list and mark the data changed. Code 9
        // copies the friend's relation back into the SquareInfo stored in friendUserInfo.extra.
        if (resultCode == 999 && adapter != null) {
            if (requestCode == 7) {
                adapter.notifyDataSetChanged();
                dataChanged = true;
            } else if (requestCode == 8) {
                adapter.notifyDataSetChanged();
                dataChanged = true;
            } else if (requestCode == 9) {
                if (friendUserInfo != null && friendUserInfo.extra != null)
                    ((SquareInfo) friendUserInfo.extra).Relation = friendUserInfo.Relation;
                // Cleared so that a later result cannot apply the same relation again.
                friendUserInfo = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (dataChanged)
            setResult(999);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_square_item);
        // Unchecked cast: anything stored under key 10 must be an ArrayList of SquareInfo.
        Object elist = TransientStore.take(10);
        if (elist != null)
            squareInfos = (ArrayList<SquareInfo>) elist;
        if (squareInfos == null) {
            // With no list the screen closes at once. The return skips view setup, which needs the
            // list.
            onBackPressed();
            return;
        }
        setupViews();
        setupList();
    }

    @Override
    public void onDestroy() {
        // A popup still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }
}
