/*
 * Wraps a ListView inside the pull-to-refresh base and adds a text footer, a last-row callback and
 * an empty-state text beside the list. isReadyForPull tells the base when a pull may begin.
 * setLoadMoreState drives the footer, and onScroll watches for the last row coming into view.
 */
package com.torbedex.lift.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView with a "load more" footer, a last-item callback and an empty view.
 */
public class PTRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	TextView footer;
	private TextView emptyView;
	private LoadMoreListener loadMoreListener;
	private boolean lastItemVisible;

	public PTRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 dp of padding, turned into pixels.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(GONE);
		// The row listeners count the pull header as list position 0, as the list's first row.
		refreshableView.addHeaderView(new View(context), null, false);
		// The footer is added as not selectable, so only its own click listener acts on it.
		refreshableView.addFooterView(footer, null, false);
		refreshableView.setOnScrollListener(this);
		emptyView = new TextView(context);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("暂无内容");
		emptyView.setVisibility(GONE);
		// A zero height with weight 1 lets the empty text take the space the list leaves.
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		// With the empty text showing or no rows laid out, a pull may start at once.
		if (emptyView.getVisibility() == VISIBLE || refreshableView.getChildCount() == 0)
			return true;
		// The first row must be showing and not scrolled under the top padding. A first row whose
		// top is at -5 blocks the pull.
		return refreshableView.getFirstVisiblePosition() == 0
				&& refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setOnLastItemVisibleListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnClickMoreLis(View.OnClickListener listener) {
		footer.setOnClickListener(listener);
	}

	/**
	 * The footer shows once a full page (count >= pageSize) is listed: "没有更多了" when noMore,
	 * else a "加载更多" button.
	 */
	public void setLoadMoreState(boolean noMore, int count, int pageSize) {
		// With a page size of 20, 12 items hide the footer and 20 show it.
		footer.setVisibility(count >= pageSize ? VISIBLE : GONE);
		footer.setText(noMore ? "没有更多了" : "加载更多");
		// The footer stays clickable only while more may load.
		footer.setClickable(!noMore);
	}

	public void showEmptyView() {
		emptyView.setVisibility(VISIBLE);
		refreshableView.setVisibility(GONE);
	}

	public void hideEmptyView() {
		emptyView.setVisibility(GONE);
		refreshableView.setVisibility(VISIBLE);
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// total counts the header and footer rows too. With first 15, 7 visible and total 22, the
		// last row is in view.
		boolean last = total > 0 && first + visible >= total;
		// Fires only when the last row comes into view, not on each scroll while it stays there;
		// scrolling away arms it again.
		if (last && !lastItemVisible && loadMoreListener != null)
			loadMoreListener.onLoadMore();
		lastItemVisible = last;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
