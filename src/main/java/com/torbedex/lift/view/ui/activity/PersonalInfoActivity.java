/*
 * Shows one user's profile as a RecyclerView list with sticky headers, for a user passed in
 * through TransientStore. The adapter has two tabs, 0 for check records and 1 for habits.
 * loadMoreIfNeeded and updateLoadState read the current tab to decide what to fetch and whether to
 * show a loading footer. Each kind of request keeps its RequestHandle, and while a handle is
 * non-null, a second request of that kind returns early. Adapter events reach the activity through
 * PersonalInfoActionListener.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.CommentDetailParams;
import com.torbedex.lift.http.request.FriendParams;
import com.torbedex.lift.http.request.GenUserPageParams;
import com.torbedex.lift.http.request.NegativeParams;
import com.torbedex.lift.http.request.OptionalFriendParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IHabitOtherRes;
import com.torbedex.lift.http.response.IHabitRecordRes;
import com.torbedex.lift.http.response.ISquareSingleRes;
import com.torbedex.lift.http.response.IUserDetailRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.PersonalAdapter;
import com.torbedex.lift.view.adapter.PersonalListener;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.HabitRecord;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.loopj.android.http.RequestHandle;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's detail
 */
public class PersonalInfoActivity extends BaseActivity {

	private RecyclerView recyclerView;
	PersonalAdapter adapter;
	LinearLayoutManager layoutManager;
	
	FriendUserBasicInfo user;
	
	/**
	 * Habits searched by findHabit when a record page is opened; this list and records are cleared
	 * on back.
	 */
	ArrayList<HabitMyself> habits = new ArrayList<HabitMyself>();
	ArrayList<HabitRecord> records = new ArrayList<HabitRecord>();
	HashMap<String, SquareInfo> squareInfos = new HashMap<String, SquareInfo>();

	/**
	 * [0] for records and [1] for habits
	 */
	boolean[] loadedFlags = new boolean[2];
	
	/**
	 * Set once the detail has arrived; while it is false, onResume keeps asking for it.
	 */
	boolean userDetailLoaded;
	/**
	 * A non-null handle means that request is in flight, and new calls of the same kind return
	 * early.
	 */
	RequestHandle userDetailRequest;
	RequestHandle otherHabitRequest;
	RequestHandle habitRequest;
	RequestHandle squareRequest;
	RequestHandle recordRequest;
	
	/**
	 * A linear search that returns the first habit whose Id equals habitId, or null. habitId must
	 * not be null, since equals is called on it.
	 */
	private HabitMyself findHabit(String habitId) {
		int count = habits.size();
		HabitMyself habit = null;
		for (int index = 0; index < count; ++index) {
			HabitMyself candidate = habits.get(index);
			if (habitId.equals(candidate.Id)) {
				habit = candidate;
				break;
			}
		}
		
		return habit;
	}
	
	/**
	 * On the habits tab, habits load while their flag is false. On the records tab, records load
	 * only for the first page, when none are held yet, and a null date is passed.
	 */
	final void loadMoreIfNeeded() {
		if (adapter == null) {
			return;
		}
		
		if (adapter.getTabIndex() == 1) {
			if (!loadedFlags[1]) {
				requestOtherHabit(null);
			}
		} else if (adapter.getTabIndex() == 0) {
			if (!loadedFlags[0] && records.size() == 0) {
				requestRecords(null);
			}
		}
	}

	/**
	 * Skips when the detail is already loaded or a request is still pending.
	 */
	private void requestUserDetail() {
		if (userDetailLoaded == true || userDetailRequest != null) {
			return;
		}
		
		userDetailRequest = HabitManager.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.followDetailUrl, new OptionalFriendParams(user.UserId), 
						new UserDetailResponseHandler(this, IUserDetailRes.class));
	}
	
	/**
	 * On the records tab the footer shows only while records are not all loaded and at least one
	 * record is shown, so 0 records gives no footer. The habits tab never shows it.
	 */
	protected void updateLoadState() {
		if (adapter == null) {
			return;
		}
		
		if (adapter.getTabIndex() == 0) {
			if (!loadedFlags[0] && adapter.getRecordCount() != 0) {
				adapter.setHasLoadingMore(true);
			} else {
				adapter.setHasLoadingMore(false);
			}
		} else if (adapter.getTabIndex() == 1) {
			adapter.setHasLoadingMore(false);
		}
	}
	
	/**
	 * detailDate goes both to the request and to the handler, so the handler knows which page it
	 * asked for.
	 */
	final void requestRecords(String detailDate) {
		if (recordRequest != null) {
			return;
		}
		
		recordRequest = HabitManager.getInstance().getHttpClient().post(
				this, ApiUrls.sketchUserSysMsgUrl, 
				new GenUserPageParams(user.UserId, detailDate), 
				new HabitRecordResponseHandler(this, IHabitRecordRes.class, detailDate));
	}
	
	/**
	 * Unlike the record load, this shows a progress dialog while the single post loads.
	 */
	final void requestSquare(String actionId) {
		if (squareRequest != null) {
			return;
		}
		
		showProgressDialog(R.string.please_wait, false);
		squareRequest = HabitManager.getInstance().getHttpClient().post(
				this, ApiUrls.squareSingleUrl, 
				new CommentDetailParams(actionId), 
				new SquareSingleResponseHandler(this, ISquareSingleRes.class, actionId));
	}
	
	/**
	 * Also returns when no user is set. detailDate goes only to the handler, not into the request.
	 */
	public void requestOtherHabit(String detailDate) {
		if (otherHabitRequest != null || user == null) {
			return;
		}
		
		showProgressDialog(R.string.please_wait);
		otherHabitRequest = HabitManager.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.friendCheckStatusUrl, new FriendParams(user.UserId), 
						new HabitOtherResponseHandler(this, IHabitOtherRes.class, detailDate));
	}
	
	/**
	 * Returns true only when the habit is found and RecordLiftActivity is opened; an empty id or
	 * an unknown habit returns false.
	 */
	final boolean openRecordPage(String habitId) {
		boolean isAccess = false;
		
		if (!TextUtils.isEmpty(habitId)) {
			HabitMyself habit = findHabit(habitId);
			if (habit != null) {
				Bundle data = new Bundle();
				// CheckUser is added only when the profile is not the signed-in user's.
				if (!UserSession.getInstance().isCurrentUser(user.UserId)) {
					data.putString("CheckUser", user.UserId);
				}
				data.putSerializable("HabitMyself", habit);
				openActivity(RecordLiftActivity.class, data);
				isAccess = true;
			}
		}
		
		return isAccess;
	}
	
	private PersonalListener adapterListener = new PersonalInfoActionListener(this);
	
	/**
	 * Guarded by habitRequest; detailId goes to both the request and the handler.
	 */
	void requestFollow(int detailId) {
		if (habitRequest != null) {
			return;
		}
		
		showProgressDialog(R.string.please_wait);
		habitRequest = HabitManager.getInstance().getHttpClient().post(
				this, ApiUrls.changeFollowUrl, new NegativeParams(user.UserId, detailId), 
				new FollowResponseHandler(this, BaseResponse.class, detailId));
	}
	
	@Override
	protected void setupViews() {
		TextView checkView = (TextView) findViewById(R.id.tvTopTitle);
		checkView.setText(user.NickName);
		checkView.setTextColor(getResources().getColor(R.color.sixColor));
		View barView = (View) checkView.getParent();
		barView.setBackgroundResource(R.drawable.shape_gradient_top);
		
		ImageView btnView = (ImageView) findViewById(R.id.ivTopLeftImg);
		btnView.setImageResource(R.drawable.back_white);
		btnView.setOnClickListener(new BackClickListener(this));
		
		btnView = (ImageView) findViewById(R.id.ivTopRightImg);
		btnView.setImageResource(R.drawable.pk_icon);
		// On the user's own profile, the compare button is made invisible but still takes up its
		// space.
		boolean isCurrent = UserSession.getInstance().getUserId().equals(user.UserId);
		btnView.setVisibility(isCurrent ? View.INVISIBLE : View.VISIBLE);
		btnView.setOnClickListener(new ContrastClickListener(this));
		
		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.addOnScrollListener(new HabitListScrollListener(this));
	}

	/**
	 * Must run after setupViews, since it needs recyclerView; the last call starts the first load
	 * for the current tab.
	 */
	public void setupList() {
		adapter = new PersonalAdapter(this, adapterListener);
		adapter.setHasTopItem(true);

		adapter.setUserInfo(user);
		recyclerView.setAdapter(adapter);
		
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		
		StickyRecyclerHeadersDecoration headersDecoration =
				new StickyRecyclerHeadersDecoration(adapter);
		recyclerView.addItemDecoration(headersDecoration);
		
		loadMoreIfNeeded();
	}

	@Override
	public void onBackPressed() {
		if (habits != null) {
			habits.clear();
		}
		if (records != null) {
			records.clear();
		}
		// Result 999 is set on every back press.
		setResult(999);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		
		Object data = TransientStore.take(9);
		// A null or wrongly typed object leaves user null, and the activity finishes.
		if (data != null && data instanceof FriendUserBasicInfo) {
			user = (FriendUserBasicInfo) data;
		}

		if (user == null) {
			finish();
		} else {
			setupViews();
			setupList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			// Reformats the time text each time the screen returns.
			adapter.refreshTimeFormat();
		}

		if (userDetailLoaded == false) {
			requestUserDetail();
		}
	}
	
	
}
