/*
 * Searches habits by keyword and lets the user add an existing habit or create a custom one.
 * Typing in searchInput drives the search through a TextWatcher, a Handler and a Runnable;
 * searchHabits posts a paged keyword search, and the list listeners handle pull, load-more and
 * item clicks. There is one request handle each for search, create and add, and a non-null handle
 * blocks another request of the same kind. The selected-habit panel and the list are drawn from
 * selectedHabit and habitList, which resetList clears along with the end-of-list flag.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.DetailActionParams;
import com.torbedex.lift.http.request.KeywordSearchParams;
import com.torbedex.lift.http.request.NameParams;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.http.response.IKeySearchRes;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.view.adapter.HabitAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.BackObj;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 创建习惯
 */
public class CreateLiftActivity extends BaseActivity {

	private TextView nameView, countView, actionView, remindView;
	private View selectedLayout;
	PTRefreshListView listView;
	HabitAdapter habitAdapter;
	/**
	 * Backing list of the adapter; any change to it must be followed by notifyDataSetChanged.
	 */
	ArrayList<HabitObj> habitList = new ArrayList<HabitObj>();
	/**
	 * Habit shown in the panel above the list; null hides the panel.
	 */
	HabitObj selectedHabit;
	EditText searchInput;
	private TextWatcher textWatcher = new CreateLiftSearchTextWatcher(this);
	Handler handler = new Handler(new CreateLiftMessageHandler(this));
	Runnable runnable = new CreateLiftSearchRunnable(this);

	/**
	 * A non-null handle makes the matching method skip its post; the methods in this class never
	 * set them back to null.
	 */
	RequestHandle searchRequest, createRequest, addRequest;
	/**
	 * Passed to the list footer as the end flag; resetList sets it back to false.
	 */
	boolean reachedEnd;
	long timestamp;
	private View.OnClickListener clickListener = new CreateLiftClickListener(this);

	/**
	 * Clears the list and, if there is a keyword, fetches page 0 again with a progress dialog; an
	 * empty keyword leaves the list empty.
	 */
	@Override
	public void onAccountLogin() {
		resetList();
		String keyword = searchInput.getText().toString();
		if (!TextUtils.isEmpty(keyword)) {
			searchHabits(keyword, 0, true);
		}
	}

	/**
	 * Same reset and fetch as onAccountLogin.
	 */
	@Override
	public void onAccountExit() {
		resetList();
		String keyword = searchInput.getText().toString();
		if (!TextUtils.isEmpty(keyword)) {
			searchHabits(keyword, 0, true);
		}
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.create_lift);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

		selectedLayout = findViewById(R.id.relativeLayout1);
		selectedLayout.setOnClickListener(clickListener);
		remindView = (TextView) findViewById(R.id.tvRemind);
		nameView = (TextView) findViewById(R.id.tvName);
		countView = (TextView) findViewById(R.id.tvCount);
		actionView = (TextView) findViewById(R.id.view_1);
		actionView.setOnClickListener(clickListener);

		searchInput = (EditText) findViewById(R.id.etInput);
		searchInput.addTextChangedListener(textWatcher);
		searchInput.setOnEditorActionListener(new CreateLiftEditorActionListener(this));
		habitAdapter = new HabitAdapter(this, habitList, clickListener);
		listView = (PTRefreshListView) findViewById(R.id.listview);
		listView.setOnPullEventListener(new CreateLiftPullDownListener(this));
		listView.setOnRefreshListener(new CreateLiftPullUpListener(this));
		listView.setOnItemClickListener(new CreateLiftItemClickListener(this));
		listView.setOnLastItemVisibleListener(new CreateLiftLoadMoreListener(this));
		listView.setOnClickMoreLis(new CreateLiftClickMoreListener(this));
		listView.setAdapter(habitAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 999 for request code 3, with data attached, carries a BackObj to merge.
		if (resultCode == 999 && requestCode == 3 && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				BackObj backObj = bundle.getParcelable("BackObj");

				// The selected habit is checked first; if its Id matches, only the panel is
				// refreshed and the list is not searched.
				if (selectedHabit != null && selectedHabit.Id.equals(backObj.Id)) {
					selectedHabit.HabitStatus = backObj.HabitStatus;
					selectedHabit.JoinCount = backObj.JoinCount;
					refreshSelectedView();
				} else {
					final int size = habitList.size();
					// Updates the status and join count of the first list item with the same Id,
					// then stops.
					for (int i = 0; i < size; i++) {
						HabitObj obj = habitList.get(i);
						if (obj.Id.equals(backObj.Id)) {
							obj.HabitStatus = backObj.HabitStatus;
							obj.JoinCount = backObj.JoinCount;
							habitAdapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_lift);
		setupViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		ActivityTransition.applyExitTransition(this, (byte) 102);
	}

	/**
	 * Positions outside the list are ignored. Status 2 sends action 1 and status 3 sends action 4,
	 * each with an analytics event; status 1 and any other value send nothing.
	 */
	final void onHabitAction(int position) {
		if (position >= 0 && position < habitList.size()) {
			HabitObj obj = habitList.get(position);
			if (obj.HabitStatus != 1) {
				if (obj.HabitStatus == 2) {
					addHabit(obj, 1);
					MobclickAgent.onEvent(this,"Home-Create-ClickOnAdd");
				} else if (obj.HabitStatus == 3) {
					addHabit(obj, 4);
					MobclickAgent.onEvent(this,"Home-Create-ClickCancelToAdd");
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (habitList != null) {
			habitList.clear();
		}
	}

	/* 搜索 */
	void searchHabits(String keyword, int pageIndex, boolean loading) {
		// While a search is in flight this call does nothing, so a newer keyword is dropped, not
		// queued.
		if (searchRequest == null) {
			if (loading) {
				showProgressDialog(R.string.please_wait);
			}
			searchRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.keySearchUrl, new KeywordSearchParams(keyword, pageIndex), new CreateLiftKeySearchResponseHandler(this, IKeySearchRes.class, pageIndex));
		}
	}

	/* 修改动作 */
	private void addHabit(HabitObj habitObj, int action) {
		// Skipped while an add request is pending or when checkLogin returns false.
		if (addRequest == null && checkLogin()) {
			showProgressDialog(R.string.please_wait);
			addRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.myHabitActionUrl, new DetailActionParams(habitObj.Id, action), new CreateLiftHabitAddedHandler(this, IHabitAddedRes.class, action, habitObj));
		}
	}

	final void shakeInput() {
		if (shakeAnimation == null) {
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		}
		findViewById(R.id.linearLayout1).startAnimation(shakeAnimation);
	}

	/**
	 * Created on first use by shakeInput.
	 */
	private Animation shakeAnimation;

	/**
	 * The data is cleared first so that refreshSelectedView hides the panel, the footer is set
	 * from an empty adapter, and the remind text is hidden.
	 */
	final void resetList() {
		this.reachedEnd = false;
		this.selectedHabit = null;
		this.habitList.clear();
		this.habitAdapter.notifyDataSetChanged();
		refreshSelectedView();
		updateListFooter();
		updateRemindVisibility();
	}

	/**
	 * Statuses 2 and 3 go to addHabit with actions 1 and 4; any other status creates a custom
	 * habit named by the current search text, unless that text is blank.
	 */
	final void submitSelected() {
		if (createRequest == null && selectedHabit != null && checkLogin()) {
			if (selectedHabit.HabitStatus == 2) {
				addHabit(selectedHabit, 1);
				return;
			}
			if (selectedHabit.HabitStatus == 3) {
				addHabit(selectedHabit, 4);
				return;
			}
			String name = searchInput.getText().toString();
			if (name == null || name.trim().length() == 0) {
				return;
			}
			showProgressDialog(R.string.please_wait);
			createRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.createCustomHabitUrl, new NameParams(name), new CreateLiftHabitAddedResponseHandler(this, IHabitAddedRes.class));
		}
	}

	final void refreshSelectedView() {
		if (selectedHabit != null) {
			this.selectedLayout.setVisibility(View.VISIBLE);
			this.nameView.setText(selectedHabit.Name);
			this.countView.setText(getString(R.string.format_participation, selectedHabit.JoinCount));
			// Status 1 shows the create label and status 2 the plus_add label, both in oneColor;
			// every other status shows the added label in fourColor.
			if (selectedHabit.HabitStatus == 1) {
				this.actionView.setText(getString(R.string.create));
				this.actionView.setTextColor(getResources().getColor(R.color.oneColor));
			} else if (selectedHabit.HabitStatus == 2) {
				this.actionView.setText(getString(R.string.plus_add));
				this.actionView.setTextColor(getResources().getColor(R.color.oneColor));
			} else {
				this.actionView.setText(getString(R.string.added));
				this.actionView.setTextColor(getResources().getColor(R.color.fourColor));
			}
		} else {
			this.selectedLayout.setVisibility(View.GONE);
		}
	}

	final void updateListFooter() {
		this.listView.onRefreshComplete();
		if (habitAdapter != null) {
			this.listView.setLoadMoreState(reachedEnd, habitAdapter.getCount(), 15);
		}
	}

	/**
	 * The remind text shows only while the list holds at least one habit.
	 */
	final void updateRemindVisibility() {
		if (remindView != null && habitList != null) {
			this.remindView.setVisibility(habitList.size() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
