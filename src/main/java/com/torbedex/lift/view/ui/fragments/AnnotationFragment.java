/*
 * Shows a paged list of annotations for the activity's habit in a pull-to-refresh list. The
 * annotations list is shared with the adapter and filled by AnnotationResponseHandler. A null id
 * fetches the first page and replaces the list, while the last item's Id fetches the next page and
 * appends to it. requestHandle doubles as an in-flight flag, and reachedEnd stops paging after a
 * short page.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.FriendDetailListParams;
import com.torbedex.lift.http.response.IHabitAnnotationRes;
import com.torbedex.lift.view.adapter.HabitAnnotationAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.AnnotationInfo;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.RecordLiftActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;

/*习惯注释*/
public class AnnotationFragment extends BaseFragment {
	 RecordLiftActivity activity;

	PTRefreshListView listView; // 自定义的可以下来的ListView

	ArrayList<AnnotationInfo> annotations = new ArrayList<AnnotationInfo>();

	HabitAnnotationAdapter adapter;

	RequestHandle requestHandle;

	boolean reachedEnd = false;
	
	long lastRequestTime;

	/**
	 * Runs from onCreateView before activity is set, which works because the listeners read
	 * fragment.activity only when they fire.
	 */
	private void bindViews(View view) {
		listView = (PTRefreshListView) view.findViewById(R.id.listview);
		listView.setOnPullEventListener(new PullEventListener(this));
		listView.setOnRefreshListener(new PullRefreshListener(this));
		// 当ListView滑到底部时
		listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		listView.setOnClickMoreLis(new AnnotationLoadMoreClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_annotation, null);
		bindViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (RecordLiftActivity) getActivity();
		adapter = new HabitAnnotationAdapter(activity, annotations);
		listView.getRefreshableView().setSelector(android.R.color.transparent);
		listView.getRefreshableView().setCacheColorHint(android.R.color.transparent);
		listView.setAdapter(adapter);
		// 尚无数据且未到底时，带等待提示加载第一页
		if (!reachedEnd && annotations.size() == 0) {
			showProgressDialog(null, true);
		}
		// Runs even when no request starts, so a list kept from an earlier view still shows the
		// right load-more state.
		updateListState();
	}

	void loadAnnotations(String id) {
		showProgressDialog(id, false);
	}

	/**
	 * Despite its name, this sends the request; show only decides whether the wait dialog opens,
	 * and the handler closes it using the same flag. A non-null requestHandle means a request is
	 * pending, so the call is dropped until the handler resets it.
	 */
	void showProgressDialog(String id, boolean show) {
		if (requestHandle == null) {
			if (show) {
				activity.showProgressDialog(R.string.please_wait);
			}
			requestHandle = HabitManager.getInstance().getHttpClient().post(activity, ApiUrls.moreHabitNotesUrl, 
					new FriendDetailListParams(activity.habitMyself.Id, activity.checkUser, id),
					new AnnotationResponseHandler(this, IHabitAnnotationRes.class, show, id));
		}
	}
	//更新列表状态
	final void updateListState() {
		listView.onRefreshComplete();
		if (adapter != null) {
			listView.setLoadMoreState(reachedEnd, adapter.getCount(), 15);
		}
	}
}
