/*
 * Shows one tab of the square feed in a pull-to-refresh list backed by a grouped adapter. The tab
 * comes from the "square_tab" argument, and the groups list comes from the activity for that tab.
 * Listener classes in this package call back into the package-private methods here to post and
 * delete comments, change praise and page the feed. listRequest limits the feed to one list
 * request at a time.
 */
package com.torbedex.lift.view.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.CommentIdParams;
import com.torbedex.lift.http.request.GenActionParams;
import com.torbedex.lift.http.request.MessageListParams;
import com.torbedex.lift.http.request.ReplyParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IPromptRes;
import com.torbedex.lift.http.response.IReplyDelRes;
import com.torbedex.lift.http.response.ISquareRes;
import com.torbedex.lift.utils.PopupWindowFactory;
import com.torbedex.lift.view.adapter.SquareMultiAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CommentObj;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.SquareNewActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;

/**
 * 广场碎片，显示动态列表
 */
public class SquareFragment extends BaseFragment {

	/**
	 * Read from the "square_tab" argument in onCreate and sent with each list request.
	 */
	int tabIndex;
	SquareNewActivity activity;
	PTRefreshListView listView;
	SquareMultiAdapter adapter;
	/**
	 * Non-null while a list request is pending; showProgressDialog starts no new request until
	 * this is cleared.
	 */
	RequestHandle listRequest;
	boolean hasLoaded;  // 是否已经加载过了
	/**
	 * Cached GenId of the last feed item; updateLastGenId computes it only while it is null.
	 */
	String lastGenId;
	long lastRefreshTicks;
	/**
	 * Friend info waiting for a result with request code 9; its extra holds the SquareInfo whose
	 * Relation gets updated.
	 */
	FriendUserBasicInfo pendingFriend;
	/**
	 * Created lazily in showCommentInput, reused on later calls and dismissed in onDestroy if it
	 * is showing.
	 */
	PopupWindow commentPopup;
	InputMethodManager inputMethodManager;

	/**
	 * 刷新数据状态
	 */
	final void refreshList() {
		// Before the views and adapter exist, this does nothing.
		if (listView == null || adapter == null) {
			return;
		}
		listView.onRefreshComplete();
		int count = adapter.getTotalCount();
		if (count == 0) {
			listView.showEmptyView();
		} else {
			listView.hideEmptyView();
		}
		listView.setLoadMoreState(hasLoaded, count, 20);
	}

	String updateLastGenId(ArrayList<ArrayList<SquareInfo>> groups) {
		// Looks only at the final item of each group, scanning from the last group to the first,
		// and keeps the GenId with the largest Row. For example, final Rows of 40, 55 and 30 give
		// the GenId of the 55 item. If no Row is above 0 the result stays null, and once set the
		// value is returned unchanged.
		if (lastGenId == null && groups.size() > 0) {
			int size = groups.size();
			int maxRow = 0;
			for (int i = size - 1; i >= 0; i--) {
				ArrayList<SquareInfo> ds = groups.get(i);
				if (ds != null && ds.size() > 0) {
					SquareInfo d = ds.get(ds.size() - 1);
					if (d.Row > maxRow) {
						maxRow = d.Row;
						lastGenId = d.GenId;
					}
				}
			}
		}
		return lastGenId;
	}

	void postComment(SquareInfo item, CommentObj com, String body) {
		// Without a target comment both ids stay null and the body posts as a top-level comment;
		// otherwise it replies to that comment and its sender.
		String commentId = null;
		String user = null;
		if (com != null) {
			commentId = com.CommentId;
			user = com.ReplySender.UserId;
		}
		ReplyParams params = new ReplyParams(commentId, user, body, item.GenId);
		HabitManager.getInstance().getHttpClient()
				.post(ApiUrls.genCommentUrl, params,
				new CommentResponseHandler(this, IPromptRes.class, item,
						body, com));
	}

	void confirmDeleteComment(final SquareInfo item, final String commentId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.whether_to_delete_comments);
		builder.setPositiveButton(R.string.confirm, new DeleteCommentListener(
				this, item, commentId));
		builder.setNegativeButton(R.string.cancel, new DismissDialogListener(
				this));
		builder.create().show();
	}

	void showProgressDialog(String genId, boolean refresh) {
		// A call while a request is pending is dropped, genId included. The loading dialog appears
		// only for a refresh on the visible tab; initList passes a null genId for the initial
		// load.
		if (listRequest == null) {
			if (refresh && activity.isCurrentPage(tabIndex)) {
				showLoadingDialog(R.string.please_wait);
			}
			listRequest = HabitManager
					.getInstance()
					.getHttpClient()
					.post(activity,
							ApiUrls.zoneMsgsUrl,
							new MessageListParams(genId, tabIndex),
							new SquareListResponseHandler(this, ISquareRes.class,
									genId));
		}
	}

	void showCommentInput(final ArrayList<ArrayList<SquareInfo>> groups,
			int group, int child, int comment) {
		if (commentPopup == null) {
			commentPopup = PopupWindowFactory.createInputPopup(activity);
		}
		if (inputMethodManager == null) {
			inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		final View contentView = commentPopup.getContentView();
		final EditText etInput = (EditText) contentView
				.findViewById(R.id.etInput);
		// Clearing the text and setting a fresh key listener on each call stops an earlier draft
		// from carrying over into the reused popup.
		etInput.setText("");
		etInput.setOnKeyListener(new CommentKeyListener(this, etInput));

		boolean success = true;

		// -1 gives a generic hint for a top-level comment; otherwise the hint names the sender of
		// the comment being replied to.
		if (-1 == comment) {
			etInput.setHint(R.string.say_something_anyway);
		} else if (groups.size() > group) {
			ArrayList<SquareInfo> ds = groups.get(group);
			if (ds.size() <= child) {
				success = false;
			} else {
				SquareInfo d = ds.get(child);
				if (d.CommentList != null && d.CommentList.size() > comment) {
					CommentObj com = d.CommentList.get(comment);
					etInput.setHint(new StringBuffer("回复").append(com.ReplySender.NickName));
				}
			}
		}

		if (success) {
			contentView.findViewById(R.id.tvSend).setOnClickListener(
					new CommentSendListener(this, etInput, groups, group,
							child, comment));
			// The popup is anchored at the bottom over the list, and the keyboard is then toggled
			// open.
			commentPopup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
			// 打开输入法键盘
			inputMethodManager.toggleSoftInput(
					0,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void deleteSquareInfo(ArrayList<SquareInfo> siList, int index, String genId) {
		// Posts the genId and index to the praise-change endpoint; PraiseResponseHandler receives
		// the list and index so it can act on the reply.
		HabitManager.getInstance().getHttpClient()
				.post(activity,	ApiUrls.changePraiseUrl,
						new GenActionParams(genId, index),
						new PraiseResponseHandler(this, BaseResponse.class, siList, index));
	}


	void deleteReply(SquareInfo item, String commentId) {
		// Only sends the request, so DeleteCommentListener's redraw runs before the reply arrives.
		HabitManager.getInstance().getHttpClient()
				.post(ApiUrls.delCommentUrl,
						new CommentIdParams(commentId),
						new CommentDeleteResponseHandler(this, IReplyDelRes.class, item));
	}

	private void initList() {
		// The adapter is built over the activity's groups list for this tab. Existing data or an
		// earlier load only redraws the list; otherwise the first page is requested with a loading
		// dialog.
		ArrayList<ArrayList<SquareInfo>> groups = activity
				.getOrCreateList(tabIndex);
		adapter = new SquareMultiAdapter(activity, itemClickListener, commentClickListener);
		adapter.setGroups(groups);
		listView.setAdapter(adapter);

		if ((hasLoaded || groups.size() != 0)) {
			refreshList();
		} else {
			// 这里去加载网络数据
			showProgressDialog(null, true);
		}
	}

	// 显示选择弹窗
	void showHabitPicker(int groupPosition) {
		ArrayList<ArrayList<SquareInfo>> groups = adapter.getGroups();
		if (groups.size() > groupPosition) {
			ArrayList<SquareInfo> ds = groups.get(groupPosition);
			int size = ds.size();
			// An empty or out-of-range group does nothing, one item opens the input as a top-level
			// comment, and several items first show a chooser of habit names.
			if (size == 0) {
				return;
			} else if (size == 1) {
				showCommentInput(groups, groupPosition, 0, -1);
			} else {
				final String[] names = new String[size];
				for (int i = 0; i < size; i++) {
					names[i] = ds.get(i).HabitName;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setItems(names,
						new ChoiceClickListener(this, ds,
								groups, groupPosition));
				builder.setNegativeButton(R.string.cancel,
						new CloseDialogListener(this));
				builder.create().show();
			}
		}
	}

	/**
	 * 动态列表子项点击监听
	 */
	private View.OnClickListener itemClickListener = new SquareClickListener(this);

	private View.OnClickListener commentClickListener = new CommentClickListener(this);


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the container's layout params are not applied to the
		// root view.
		final View view = inflater.inflate(R.layout.fragment_square, null);
		initViews(view);
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 999 counts. Codes 7, 8 and 10 redraw the list, and code 9 copies the
		// friend relation onto the SquareInfo in pendingFriend.extra and then clears it.
		if (adapter == null || resultCode != 999) {
			return;
		}

		if (requestCode == 7) {
			adapter.notifyDataSetChanged();
		} else if (requestCode == 8) {
			adapter.notifyDataSetChanged();
		} else if (requestCode == 10) {
			adapter.notifyDataSetChanged();
		} else if (requestCode == 9) {
			if (pendingFriend != null && pendingFriend.extra != null) {
				((SquareInfo) pendingFriend.extra).Relation = pendingFriend.Relation;
				pendingFriend = null;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// The fragment must be created with arguments, since a missing bundle throws here; a
		// missing key reads as 0.
		tabIndex = data.getInt("square_tab");
	}

	@SuppressWarnings("deprecation")
	protected void initViews(View view) {
		listView = (PTRefreshListView) view.findViewById(R.id.listview);
		listView.getRefreshableView().setDivider(new ColorDrawable(getResources().getColor(R.color.tenColor)));
		listView.getRefreshableView().setDividerHeight(12);
		listView.getRefreshableView().setHeaderDividersEnabled(false);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.hideEmptyView();
		listView.setOnPullEventListener(new SquareRefreshListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new SquareItemClickListener(this));
		listView.setOnLastItemVisibleListener(new ScrollLoadMoreListener(this));
		listView.setOnClickMoreLis(new LoadMoreClickListener(this));
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// activity is assigned only here, so the methods that use it must not run earlier;
		// initList needs both this and listView from onCreateView.
		activity = (SquareNewActivity) getActivity();
		initList();
	}

	@Override
	public void onDestroy() {
		// A popup still showing is dismissed so it does not outlive the fragment's window.
		if (commentPopup != null && commentPopup.isShowing()) {
			commentPopup.dismiss();
		}
		super.onDestroy();
	}

}
