package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.FriendDetailPageParams;
import com.torbedex.lift.http.request.KeywordSearchParams;
import com.torbedex.lift.http.request.NegativeParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IFollowRes;
import com.torbedex.lift.http.response.IKeySearchUserRes;
import com.torbedex.lift.view.adapter.FollowAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;

/**
 * 添加好友: an empty search box lists the users I follow; a keyword searches users by name, 20 a
 * page, and each row can be followed or unfollowed.
 */
public class AddFriendsActivity extends BaseActivity {

	EditText searchInput;
	PTRefreshListView listView;
	FollowAdapter adapter;
	/** Users I follow, shown while the search box is empty. */
	ArrayList<FollowInfo> followUsers = new ArrayList<FollowInfo>();
	ArrayList<FollowInfo> searchResults = new ArrayList<FollowInfo>();
	/** True once the last page of the search has arrived. */
	boolean reachedEnd;
	long lastLoadTicks;
	RequestHandle followRequest, searchRequest, pendingRequest;
	FriendUserBasicInfo selectedUser;

	Handler handler = new Handler(new SearchMessageHandler(this));
	Runnable searchRunnable = new SearchRunnable(this);
	private View.OnClickListener clickListener = new AddFriendsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);
		setupViews();
		if (UserSession.getInstance().isLoggedIn()) {
			followRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.positiveListUrl,
					new FriendDetailPageParams(null, null, 0), new AddFriendsFollowHandler(this, IFollowRes.class));
		}
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.ivDel).setOnClickListener(clickListener);
		findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
		searchInput = (EditText) findViewById(R.id.etInput);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new AddFriendsEditorListener(this));
		adapter = new FollowAdapter(this, followUsers, clickListener);
		listView = (PTRefreshListView) findViewById(R.id.listview);
		listView.setOnPullEventListener(new AddFriendsPullEventListener(this));
		listView.setOnRefreshListener(new AddFriendsRefreshListener(this));
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		listView.setOnLastItemVisibleListener(new FriendsLoadMoreListener(this));
		listView.setOnClickMoreLis(new AddFriendsClickMoreListener(this));
		listView.setAdapter(adapter);
	}

	/**
	 * One page of users whose name holds the keyword; pageIndex is the count already listed, 0
	 * starts a new search. Ignored while a search is in flight.
	 */
	static void searchFriends(AddFriendsActivity activity, String keyword, int pageIndex, boolean notice) {
		if (activity.searchRequest == null) {
			if (notice) {
				activity.showProgressDialog(R.string.please_wait);
			}
			activity.searchRequest = HabitManager.getInstance().getHttpClient().post(activity, ApiUrls.searchUserUrl,
					new KeywordSearchParams(keyword, pageIndex), new AddFriendsSearchHandler(activity, IKeySearchUserRes.class, pageIndex));
		}
	}

	/** Cancel: the typed keyword is already cleared; drops the search in flight and the keyboard. */
	final void resetSearch() {
		hideInputMethodManager(searchInput);
		if (searchRequest != null) {
			searchRequest.cancel(true);
			searchRequest = null;
		}
	}

	/** One follow change at a time, and only for a logged-in user. */
	final boolean canRequest() {
		return pendingRequest == null && checkLogin();
	}

	/** action 1 follows, 4 unfollows. */
	final void requestFollow(FollowInfo info, int action) {
		showProgressDialog(R.string.please_wait);
		pendingRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.changeFollowUrl,
				new NegativeParams(info.UserId, action), new AddFriendsRelationHandler(this, BaseResponse.class, action, info));
	}

	final void onRequestFinished() {
		dismissProgressDialog();
	}

	final void updateFooter() {
		listView.onRefreshComplete();
		if (adapter != null) {
			listView.setLoadMoreState(reachedEnd, adapter.getCount(), 20);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The profile (request 9) answers 999 when the relation there changed.
		if (resultCode == 999 && requestCode == 9 && selectedUser != null) {
			FollowInfo info = (FollowInfo) selectedUser.extra;
			if (info != null && selectedUser.isRelationChange(info.Relation)) {
				info.Relation = selectedUser.Relation;
				adapter.notifyDataSetChanged();
			}
			selectedUser = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(searchRunnable);
	}
}
