/*
 * Shows one check-in post taken from TransientStore: the poster's header, the habit and check
 * count, location, note and photo, the praise avatars and the comment list. bindHeader fills every
 * section from squareInfo, and bindPraise or bindComments redraw their own parts after a change.
 * Posting, deleting, praising and paging comments go through HabitManager's HTTP client, with
 * response handlers that receive this activity. Clicks from many views go to two shared listener
 * objects, and when resultChanged is set the updated squareInfo goes back to the caller on back.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.CommentIdParams;
import com.torbedex.lift.http.request.GenActionParams;
import com.torbedex.lift.http.request.LastRowParams;
import com.torbedex.lift.http.request.ReplyParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IMoreCommentRes;
import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.http.response.IReplyDelRes;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.PopupWindowFactory;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.ReplyObj;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

public class MsgDetailActivity extends BaseActivity {

	private View scrollView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView locationView;
	private TextView timeView;
	private TextView titleView;
	private TextView annotationView;
	private ImageView iconView;
	
	private TextView praiseView;
	private TextView replyView;
	
	private View praiseContainer;
	private LinearLayout praiseListLayout;
	
	private View commentContainer;
	private LinearLayout commentListLayout;
	
	private TextView moreView;
	private View bottomContainer;
	
	/**
	 * The post read by every bind method; it is set once in onCreate, and when no post was passed
	 * in it stays null and the activity leaves at once.
	 */
	SquareInfo squareInfo;
	/**
	 * Set when squareInfo was altered here, so that onBackPressed hands it back with result code
	 * 999.
	 */
	boolean resultChanged;
	/**
	 * Held while another screen may change this user's relation; onActivityResult copies its
	 * Relation into squareInfo and then clears it.
	 */
	FriendUserBasicInfo friendInfo;
	
	
	/**
	 * One builder reused by buildCommentSpan and buildCheckText; each call clears it, so a
	 * returned value must be used before the next call of either method.
	 */
	private SpannableStringBuilder textBuilder = new SpannableStringBuilder();

	/**
	 * These spans are created in setupViews, so neither text builder may run before it. nickSpan
	 * and replySpan share a colour but are separate objects, because setting one span object twice
	 * on the same text moves it instead of adding a second range.
	 */
	private ForegroundColorSpan checkSpan;
	private ForegroundColorSpan nickSpan;
	private ForegroundColorSpan replySpan;
	private AbsoluteSizeSpan sizeSpan;
	
	/**
	 * Builds the sender's nickname, then for a reply the two-character separator literal and the
	 * receiver's nickname, then the full-width colon and the message. The receiver range starts at
	 * nickLen + 2 to skip the separator: sender "Ann" and receiver "Bob" give nickSpan over 0–3
	 * and replySpan over 5–8. ReplySender and its NickName must be non-null.
	 */
	private SpannableStringBuilder buildCommentSpan(CommentObj comment) {
		final int nickLen = comment.ReplySender.NickName.length();
		StringBuffer buffer = new StringBuffer(comment.ReplySender.NickName);
		if (comment.ReplyReceiver != null) {
			buffer.append("回复").append(comment.ReplyReceiver.NickName);
		}
		
		buffer.append("：").append(comment.Msg);
		
		textBuilder.clear();
		textBuilder.append(buffer);
		textBuilder.setSpan(nickSpan, 0, nickLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		if (comment.ReplyReceiver != null) {
			textBuilder.setSpan(
					replySpan, nickLen + 2, nickLen + 2 + comment.ReplyReceiver.NickName.length(), 
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		
		return textBuilder;
	}
	
	/**
	 * Builds the habit name, two spaces, then the formatted check-count string, and colours and
	 * resizes only the first two characters of that formatted string. For habit name "Run", start
	 * is 5 and both spans cover 5–7.
	 */
	private SpannableStringBuilder buildCheckText(String habitName, int checkCount) {
		StringBuilder builder = new StringBuilder(habitName)
				.append("  ");
		int start = builder.length();
		// append returns the same builder, so countText holds the whole line, not just the count
		// part.
		StringBuilder countText = builder.append(
				getString(R.string.format_continuous_check, checkCount));

		textBuilder.clear();
		textBuilder.append(countText);
		textBuilder.setSpan(checkSpan, start, start + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textBuilder.setSpan(sizeSpan, start, start + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		return textBuilder;
	}
	
	/**
	 * Shared by every instance for the post photo: it shows a placeholder while loading and caches
	 * in memory and on disk.
	 */
	public static DisplayImageOptions displayOptions =
			new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_item_bg)
					.cacheOnDisk(true)
					.cacheInMemory(true)
					.displayer(new SimpleBitmapDisplayer())
					.build();

	/**
	 * One 80×80 pixel params object shared by every praise avatar view.
	 */
	private final ViewGroup.LayoutParams avatarParams =
			new ViewGroup.LayoutParams(80, 80);
	
	/**
	 * Built on the first showReplyInput and reused after that; onDestroy dismisses it if it is
	 * still showing.
	 */
	PopupWindow commentPopup;
	InputMethodManager inputMethodManager;
	
	/**
	 * A null targetComment posts a comment on the post itself, with null reply and target ids;
	 * otherwise the reply points at that comment and its sender. The handler gets the text and the
	 * target along with the response. Nothing is sent while no post is loaded.
	 */
	void replyToComment(CommentObj targetComment, String comment) {
		if (squareInfo == null) {
			return;
		}
		
		String replyId = null;
		String targetId = null;
		if (targetComment != null) {
			replyId = targetComment.CommentId;
			targetId = targetComment.ReplySender.UserId;
		}
		
		HabitManager.getInstance()
			.getHttpClient()
			.post(ApiUrls.genCommentUrl, 
					new ReplyParams(replyId, targetId, comment, squareInfo.GenId),
					new CommentResponseHandler(this, IPromptRes.class, comment, targetComment));
	}

	/**
	 * Asks before deleting; only the positive button goes on, through a listener that holds the
	 * post and the comment id.
	 */
	void confirmDeleteReply(final SquareInfo genInfo, final String commentId) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle(R.string.whether_to_delete_comments);
		adb.setPositiveButton(R.string.confirm, 
				new SquareActionConfirmListener(this, genInfo, commentId));
		adb.setNegativeButton(R.string.cancel, 
				new DialogDismissListener(this));
		
		adb.create().show();
	}

	/**
	 * Rebuilds the avatar row from scratch on each call, so repeated binds don't pile up views.
	 * Each avatar carries the user's id under view_1 for the click handler. A null or empty list
	 * hides the whole section.
	 */
	private void showPraisePhotos(ArrayList<ReplyObj> userList) {
		if (userList != null && userList.size() > 0) {
			praiseContainer.setVisibility(View.VISIBLE);
			
			ImageView photoView;
			ReplyObj obj;
			final int userCount = userList.size(); 
			praiseListLayout.removeAllViews();
			for (int index = 0; index < userCount; ++index) {
				obj = userList.get(index);
				photoView = new ImageView(this);
				photoView.setLayoutParams(avatarParams);
				photoView.setPadding(10, 10, 10, 10);
				photoView.setTag(R.id.view_1, obj.UserId);
				
				praiseListLayout.addView(photoView);
				ImageLoader.getInstance().displayImage(
						ApiUrls.resolveUrl(obj.Photo), photoView, CommonUtils.avatarOptions);
			}
		} else {
			praiseContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A targetIndex of -1 means a comment on the post itself; a valid index replies to that
	 * comment and puts the sender's nickname in the hint. An index outside the list keeps the hint
	 * from the previous call. The text is cleared and the key and send listeners are replaced on
	 * each call, so the reused popup acts on the current target.
	 */
	void showReplyInput(int targetIndex) {
		if (squareInfo == null) {
			return;
		}
		
		if (commentPopup == null) {
			commentPopup = PopupWindowFactory.createInputPopup(this);
		}
		
		View contentView = commentPopup.getContentView();
		EditText editText = (EditText) contentView.findViewById(R.id.etInput);
		editText.setText("");
		editText.setOnKeyListener(new CommentInputKeyListener(this, editText));
		if (-1 == targetIndex) {
			editText.setHint(R.string.say_something_anyway);
		} else if (squareInfo.CommentList != null && targetIndex < squareInfo.CommentList.size()) {
			editText.setHint(new StringBuffer("回复").append(
					squareInfo.CommentList.get(targetIndex).ReplySender.NickName));
		}
		
		contentView.findViewById(R.id.tvSend)
				.setOnClickListener(new CommentSendClickListener(this, editText, targetIndex));
		
		commentPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
		// Toggles the soft keyboard so that it opens along with the popup.
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * The handler receives the post together with the server's answer to the deletion.
	 */
	final void deleteReply(SquareInfo genInfo, String commentId) {
		HabitManager.getInstance()
				.getHttpClient()
				.post(ApiUrls.delCommentUrl, new CommentIdParams(commentId), 
						new DeleteCommentResponseHandler(this, IReplyDelRes.class, genInfo));
	}
	
	/**
	 * Like showPraisePhotos, this clears and refills the layout. Each row is tagged under view_3
	 * with its list index, which is how commentClickListener finds the comment that was tapped.
	 */
	private void showComments(ArrayList<CommentObj> commentList) {
		if (commentList != null && commentList.size() > 0) {
			commentContainer.setVisibility(View.VISIBLE);
			
			TextView textView;
			CommentObj comment;
			commentListLayout.removeAllViews();
			final int commentCount = commentList.size();
			for (int index = 0; index < commentCount; ++index) {
				comment = commentList.get(index);
				textView = new TextView(this);
				textView.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(getAssets(),"fonts/fangzheng_lantingkanghei_gbk.ttf"));
				textView.setTextSize(14);
				textView.setBackgroundResource(R.drawable.state_pressed_5color);
				textView.setTag(R.id.view_3, index);
				textView.setPadding(15, 5, 0, 5);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setText(buildCommentSpan(comment));
				textView.setOnClickListener(commentClickListener);
				
				commentListLayout.addView(textView);
			}
		} else {
			commentContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends the post id and the position to the praise-change endpoint; the handler gets the same
	 * position along with the response.
	 */
	final void reportComment(int position) {
		HabitManager.getInstance()
			.getHttpClient()
			.post(ApiUrls.changePraiseUrl, 
					new GenActionParams(squareInfo.GenId, position),
					new PraiseResponseHandler(this, BaseResponse.class, position));
	}
	
	/**
	 * Requests further comments for the post, sending actionId as the last-row marker;
	 * MsgDetailCommentHandler parses the answer.
	 */
	final void loadMoreComments(int actionId) {
		HabitManager.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.moreCommentUrl, 
						new LastRowParams(squareInfo.GenId, actionId), 
						new MsgDetailCommentHandler(this, IMoreCommentRes.class));
	}
	
	final void bindComments() {
		if (squareInfo == null) {
			return;
		}
		
		// Shows the count, or a fixed label when the count is zero or less.
		replyView.setText(squareInfo.CommentCount > 0 ? Integer.toString(squareInfo.CommentCount) : "评论");
		// Tag -1 marks the reply button as a comment on the post, matching the -1 case in
		// showReplyInput.
		replyView.setTag(R.id.view_3, -1);
		
		// show the "more" entry while not all comments are loaded
		if (squareInfo.CommentList != null && squareInfo.CommentList.size() < squareInfo.CommentCount) {
			// For example, 3 loaded comments out of a CommentCount of 10 shows the entry; a null
			// list hides it.
			moreView.setVisibility(View.VISIBLE);
		} else {
			moreView.setVisibility(View.GONE);
		}
		
		showComments(squareInfo.CommentList);
	}
	
	/**
	 * Has no null check of its own, so callers must have a loaded squareInfo. IsPraise equal to 1
	 * marks the button selected, and a count of 0 shows a fixed label instead.
	 */
	final void bindPraise() {
		praiseView.setSelected(squareInfo.IsPraise == 1);
		praiseView.setText(squareInfo.PraiseCount > 0 ? Integer.toString(squareInfo.PraiseCount) : "赞");
		
		showPraisePhotos(squareInfo.PraisePhotos);
	}
	
	/**
	 * Each optional part is hidden when its value is null or empty and shown again when present,
	 * so a rebind restores the right state.
	 */
	private void bindLocationAndMessage() {
		if (TextUtils.isEmpty(squareInfo.Address)) {
			locationView.setVisibility(View.GONE);
		} else {
			locationView.setText(squareInfo.Address);
			locationView.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(squareInfo.UserMsg)) {
			annotationView.setVisibility(View.GONE);
		} else {
			annotationView.setText(getString(R.string.marks_annotation, squareInfo.UserMsg));
			annotationView.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(squareInfo.getSignPhoto())) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					ApiUrls.resolveUrl(squareInfo.getSignPhoto()), iconView, displayOptions);
		}
	}

	/**
	 * The early return also covers bindPraise, which runs later in this method and does not check
	 * squareInfo itself.
	 */
	private void bindHeader() {
		if (squareInfo == null) {
			return;
		}
		
		ImageLoader.getInstance().displayImage(
				ApiUrls.resolveUrl(squareInfo.GenPhoto), 
				avatarView, CommonUtils.avatarOptions);
		avatarView.setOnClickListener(headerClickListener);
		nameView.setText(squareInfo.GenNickName);
		timeView.setText(CommonUtils.formatTimeAgo(this, squareInfo.CheckTime));
		titleView.setText(buildCheckText(squareInfo.HabitName, squareInfo.Checks));

		bindLocationAndMessage();
		
		bindPraise();

		bindComments();
	}

	/**
	 * Both listeners are built during construction with this activity and are shared by many
	 * views; headerClickListener serves the back button, avatar, praise, more, reply and bottom
	 * bar.
	 */
	private View.OnClickListener commentClickListener = new MsgDetailCommentClickListener(this);
	
	private View.OnClickListener headerClickListener = new MsgDetailClickListener(this);

	/**
	 * Must run before bindHeader, since the span fields used by the text builders are created
	 * here.
	 */
	@Override
	protected void setupViews() {
		TextView checkView = (TextView) findViewById(R.id.tvTopTitle);
		checkView.setText(R.string.details);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(headerClickListener);
		
		scrollView = findViewById(R.id.scrollview);

		avatarView = (ImageView) findViewById(R.id.ivAvatar);
		nameView = (TextView) findViewById(R.id.tvName);
		locationView = (TextView) findViewById(R.id.tvLocation);
		timeView = (TextView) findViewById(R.id.tvTime);
		titleView = (TextView) findViewById(R.id.tvTitle);
		annotationView = (TextView) findViewById(R.id.tvAnnotation);
		iconView = (ImageView) findViewById(R.id.ivIcon);
		
		praiseView = (TextView) findViewById(R.id.tvPraise);
		replyView = (TextView) findViewById(R.id.tvReply);
		praiseContainer = findViewById(R.id.relativeLayout1);
		praiseListLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		
		commentContainer = findViewById(R.id.relativeLayout2);
		commentListLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		
		moreView = (TextView) findViewById(R.id.tvMore);
		bottomContainer = findViewById(R.id.relativeLayout3);
		
		praiseView.setOnClickListener(headerClickListener);
		praiseContainer.setOnClickListener(headerClickListener);
		moreView.setOnClickListener(headerClickListener);
		replyView.setOnClickListener(headerClickListener);
		bottomContainer.setOnClickListener(headerClickListener);

		int greenColor = getResources().getColor(R.color.fourColor);
		int grayColor = getResources().getColor(R.color.oneColor);
		checkSpan = new ForegroundColorSpan(greenColor);
		nickSpan = new ForegroundColorSpan(grayColor);
		replySpan = new ForegroundColorSpan(grayColor);
		// The true flag makes the size 14 dip rather than 14 pixels.
		sizeSpan = new AbsoluteSizeSpan(14, true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A change applies only for result 999 on request 9 while a friendInfo is pending; other
		// results are ignored.
		if (resultCode == 999 && requestCode == 9) {
			if (friendInfo != null) {
				squareInfo.Relation = friendInfo.Relation;
				friendInfo = null;
				resultChanged = true;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// A result is set only when something changed; otherwise the caller gets no result data.
		if (squareInfo != null && resultChanged) {
			Intent data = new Intent();
			data.putExtra("SquareInfo", squareInfo);
			setResult(999, data);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);
		
		// The post is handed over through TransientStore under key 8 instead of through the intent
		// extras.
		Object obj = TransientStore.take(8);
		if (obj != null) {
			squareInfo = (SquareInfo) obj;
		}
		
		// Without a post nothing is set up; onBackPressed finishes the activity, and because
		// squareInfo is null it sets no result.
		if (squareInfo == null) {
			onBackPressed();
		} else {
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			setupViews();
			bindHeader();
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing a popup that is still showing keeps its window from outliving the activity.
		if (commentPopup != null && commentPopup.isShowing()) {
			commentPopup.dismiss();
		}
		super.onDestroy();
	}

}
