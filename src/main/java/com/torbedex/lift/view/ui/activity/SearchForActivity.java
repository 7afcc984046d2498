/*
 * Searches habits by keyword and lets the user create, add or cancel a habit from the result list.
 * searchKeyword posts the keyword and page index and stores the handle in searchRequest, so
 * another search is dropped while one is pending. Results live in habits, which HabitAdapter shows
 * in a pull-to-refresh list; its load-more state comes from reachedEnd and the adapter's count.
 * Each item's HabitStatus picks the action taken on click, and a result for request code 3 patches
 * the matching item. A text watcher, a Handler and searchRunnable are helper objects; onDestroy
 * removes any pending searchRunnable.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.DetailActionParams;
import com.torbedex.lift.http.request.KeywordSearchParams;
import com.torbedex.lift.http.request.NameParams;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.http.response.IHabitCreatedRes;
import com.torbedex.lift.http.response.IKeySearchRes;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.adapter.HabitAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.BackObj;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

// 搜索习惯
public class SearchForActivity extends BaseActivity {
	/**
	 * The same list object is given to the adapter, so clearing it and calling
	 * notifyDataSetChanged empties the view.
	 */
	ArrayList<HabitObj> habits = new ArrayList<HabitObj>();
	PTRefreshListView listView;
	EditText etSearch;
	HabitAdapter adapter;
	private View topBar;

	/**
	 * While non-null, each handle blocks a new request of the same kind.
	 */
	RequestHandle searchRequest, createRequest, addRequest;
	/**
	 * Passed to setLoadMoreState with the adapter count; login and logout reset it to false.
	 */
	boolean reachedEnd;
	long lastSearchTime;

	private Animation shakeAnimation;
	private View.OnClickListener clickListener = new SearchToolbarClickListener(this);
	private TextWatcher textWatcher = new SearchForTextWatcher(this);

	void shake(View view) {
		if (shakeAnimation == null) {
			shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		}
		view.startAnimation(shakeAnimation);
	}

	/**
	 * The new habit's name is taken from the search box, not from habitObj, which only goes to the
	 * response handler; a pending request, a failed login check or an empty box stops it first.
	 */
	private void createHabit(HabitObj habitObj) {
		if (createRequest != null)
			return;
		if (!checkLogin())
			return;

		String name = etSearch.getText().toString();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.showToastRes(this, R.string.please_input_context);
			return;
		}

		showProgressDialog(R.string.please_wait);
		createRequest = HabitManager
				.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.createCustomHabitUrl, new NameParams(name),
						new HabitCreateResponseHandler(this,
								IHabitCreatedRes.class, habitObj));
	}

	/**
	 * operatingType goes both into the request and to the handler; onHabitClicked passes 1 to add
	 * and 4 to cancel.
	 */
	private void addHabit(HabitObj habitObj, int operatingType) {
		if (addRequest != null)
			return;
		if (!checkLogin())
			return;

		showProgressDialog(R.string.please_wait);
		addRequest = HabitManager.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.myHabitActionUrl,
						new DetailActionParams(habitObj.Id, operatingType),
						new HabitAddResponseHandler(this,
								IHabitAddedRes.class, operatingType, habitObj));
	}

	/**
	 * notice decides whether a progress dialog is shown; a call made while a search is pending is
	 * dropped, even for a different key or page.
	 */
	void searchKeyword(String key, int pageIndex, boolean notice) {
		if (searchRequest != null)
			return;
		if (notice) {
			showProgressDialog(R.string.please_wait);
		}
		searchRequest = HabitManager
				.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.keySearchUrl,
						new KeywordSearchParams(key, pageIndex),
						new SearchResponseHandler(this, IKeySearchRes.class,
								pageIndex));
	}

	/**
	 * Out-of-range positions are ignored; status 1 creates, 2 adds with type 1, 3 cancels with
	 * type 4, and any other status does nothing.
	 */
	final void onHabitClicked(int position) {
		if (position < 0 || position >= habits.size())
			return;

		HabitObj habitObj = habits.get(position);
		if (habitObj.HabitStatus == 1) {
			createHabit(habitObj);
			MobclickAgent.onEvent(this,"Home-Search-ClickOnTheCreate");//友盟计数
		} else if (habitObj.HabitStatus == 2) {
			addHabit(habitObj, 1);
			MobclickAgent.onEvent(this,"Home-Search-ClickOnAdd");
		} else if (habitObj.HabitStatus == 3) {
			addHabit(habitObj, 4);
			MobclickAgent.onEvent(this,"Home-ClickCancelToAdd");
		}
	}

	/**
	 * Hidden when there are no results, which is what onTouchEvent checks through isShown.
	 */
	final void updateListVisibility() {
		listView.setVisibility(habits.size() > 0 ? View.VISIBLE : View.GONE);
	}

	final void updateListState() {
		listView.onRefreshComplete();
		if (adapter != null) {
			listView.setLoadMoreState(reachedEnd,
					adapter.getCount(), 15);
		}
	}

	/**
	 * Clears the results and searches again from page 0 with the current text; empty text leaves
	 * the list empty. onAccountExit does exactly the same.
	 */
	@Override
	public void onAccountLogin() {
		reachedEnd = false;
		habits.clear();
		adapter.notifyDataSetChanged();
		updateListState();

		String key = etSearch.getText().toString();
		if (key.length() > 0) {
			searchKeyword(key, 0, true);
		}
	}

	@Override
	public void onAccountExit() {
		reachedEnd = false;
		habits.clear();
		adapter.notifyDataSetChanged();
		updateListState();

		String key = etSearch.getText().toString();
		if (key.length() > 0) {
			searchKeyword(key, 0, true);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupViews() {
		topBar = findViewById(R.id.view_1);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.tvCancel).setOnClickListener(clickListener);

		findViewById(R.id.ivDel).setOnClickListener(clickListener);

		etSearch = (EditText) findViewById(R.id.etInput);
		etSearch.addTextChangedListener(textWatcher);
		etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
		adapter = new HabitAdapter(this, habits, clickListener);
		listView = (PTRefreshListView) findViewById(R.id.listview);

		listView.setOnPullEventListener(new SearchRefreshListener(this));
		listView.setOnRefreshListener(new SearchPullUpListener(this));
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setOnLastItemVisibleListener(new SearchLoadMoreListener(this));
		listView.setOnClickMoreLis(new SearchClickMoreListener(this));
		listView.setAdapter(adapter);

		updateListVisibility();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 999 for request code 3 is handled; the first item whose Id equals the
		// returned Id takes the returned status and join count, and the scan stops there.
		if (resultCode == 999 && requestCode == 3) {
			if (null != data) {
				Bundle bundle = data.getExtras();
				if (null != bundle) {
					BackObj backObj = bundle.getParcelable("BackObj");
					int size = habits.size();
					for (int i = 0; i < size; i++) {
						HabitObj habitObj = habits.get(i);
						if (habitObj.Id.equals(backObj.Id)) {
							habitObj.HabitStatus = backObj.HabitStatus;//处理返回前台数据
							habitObj.JoinCount = backObj.JoinCount;
							adapter.notifyDataSetChanged();
							return;
						}
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		HabitManager.getInstance().cancelRequests(this);
		finish();
		ActivityTransition.applyExitTransition(this, (byte) 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_for);
		setupViews();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (habits != null) {
			habits.clear();
		}
		// Removes a queued searchRunnable so it cannot run after destroy, then drops the handler.
		if (handler != null && searchRunnable != null) {
			handler.removeCallbacks(searchRunnable);
		}
		handler = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listView != null) {
			// With no visible results and an empty box, a touch more than 36 px below the top bar
			// closes the screen; if the bar's bottom is at 120, any y above 156 qualifies.
			if (!listView.isShown() && etSearch.getText().length() == 0
					&& event.getY() > (topBar.getBottom() + 36)) {
				hideInputMethodManager(etSearch);
				onBackPressed();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Field initializers run at construction, so both exist before onCreate; onDestroy nulls the
	 * handler.
	 */
	Handler handler = new Handler(new SearchMessageCallback(this));
	Runnable searchRunnable = new SearchInputRunnable(this);
}
