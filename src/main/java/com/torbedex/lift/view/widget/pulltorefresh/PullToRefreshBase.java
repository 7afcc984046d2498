/*
 * Lays a header above a refreshable child and turns a downward drag from the child's start into a
 * four-state refresh. The header is sized to half the drag while pulling. It is held at threshold
 * height while refreshing and collapsed on reset. Each state change rewrites the header text and
 * goes to the pull listener, and entering refresh also calls the load listener.
 */
package com.torbedex.lift.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A vertical layout with a header above a refreshable view. Pulling the view down from its start
 * opens the header; releasing it past the threshold starts a refresh that lasts until
 * onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static boolean debugEnabled;

	final TextView header;
	final T refreshableView;
	private final int threshold;
	private final int touchSlop;
	private LoadingLayout state = LoadingLayout.RESET;
	private long lastUpdateTime;
	private float initY;
	private boolean pulling;
	private OnRefreshListener<T> pullListener;
	private OnLoadListener<T> loadListener;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The pull distance that arms a refresh, and the header height kept while refreshing: 60
		// dp, which is 120 px at density 2.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		// The header starts at height 0, and the child takes all the remaining height through its
		// weight of 1.
		addView(header, LayoutParams.MATCH_PARENT, 0);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its start, so a pull down opens the header. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnPullEventListener(OnRefreshListener<T> listener) {
		pullListener = listener;
	}

	public void setOnRefreshListener(OnLoadListener<T> listener) {
		loadListener = listener;
	}

	/** ms since the epoch shown as the header's "last updated" line; 0 shows none. */
	public void setLastUpdateTime(long time) {
		lastUpdateTime = time;
		updateHeader();
	}

	public void onRefreshComplete() {
		setState(LoadingLayout.RESET);
	}

	private void setState(LoadingLayout newState) {
		// Repeated states are dropped, so the setState call on every move notifies only when the
		// state actually changes.
		if (state == newState)
			return;
		state = newState;
		// Only reset and refresh size the header here; while pulling, onTouchEvent sizes it
		// itself.
		if (newState == LoadingLayout.RESET || newState == LoadingLayout.REFRESHING)
			setHeaderHeight(newState == LoadingLayout.RESET ? 0 : threshold);
		updateHeader();
		if (pullListener != null)
			pullListener.onRefresh(this, newState, RefreshMode.PULL_FROM_START);
		// The load listener hears only the entry into refreshing, after the pull listener has seen
		// it.
		if (newState == LoadingLayout.REFRESHING && loadListener != null)
			loadListener.onRefresh(this);
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	private void updateHeader() {
		String text = state == LoadingLayout.REFRESHING ? "正在刷新..."
				: state == LoadingLayout.RELEASE_TO_REFRESH ? "松开刷新" : "下拉刷新";
		if (lastUpdateTime > 0)
			text += "\n最后更新: " + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastUpdateTime));
		header.setText(text);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// A new gesture records its start and clears pulling. A later move is intercepted only if
		// it goes downward past the slop, no refresh is running and the child shows its start.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			initY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && state != LoadingLayout.REFRESHING
				&& event.getY() - initY > touchSlop && isReadyForPull()) {
			pulling = true;
		}
		// Once this returns true, the rest of the gesture goes to onTouchEvent.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initY = event.getY();
			// Claiming the down event keeps the gesture coming here when no child took it.
			return state != LoadingLayout.REFRESHING && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (state == LoadingLayout.REFRESHING)
				return false;
			// The drag is cast to int before halving and never goes below zero. At a threshold of
			// 120 px, a 250 px drag gives 125 and arms a refresh, while 200 px gives 100 and stays
			// in pull state.
			int distance = Math.max(0, (int) (event.getY() - initY) / 2);
			setHeaderHeight(distance);
			setState(distance > threshold ? LoadingLayout.RELEASE_TO_REFRESH : LoadingLayout.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			// A release past the threshold starts the refresh and a shorter one collapses the
			// header. A running refresh waits for onRefreshComplete.
			if (state == LoadingLayout.RELEASE_TO_REFRESH)
				setState(LoadingLayout.REFRESHING);
			else if (state != LoadingLayout.REFRESHING)
				setState(LoadingLayout.RESET);
			return true;
		}
		return false;
	}
}
