/*
 * Applies one page of annotation results to AnnotationFragment: a null refId replaces the list,
 * any other refId appends to it, and a page shorter than 10 marks the end.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IHabitAnnotationRes;
import com.loopj.android.http.GsonHttpResponseHandler;

/**
 * 注释相应
 */
class AnnotationResponseHandler extends GsonHttpResponseHandler {

	final AnnotationFragment fragment;

	final boolean showProgress;

	final String refId;

	AnnotationResponseHandler(AnnotationFragment fragment, Class clazz, boolean showProgress, String refId) {
		super(clazz);
		this.fragment = fragment;
		this.showProgress = showProgress;
		this.refId = refId;
	}

	public void handleResult(String page, int action, IHabitAnnotationRes result, String error) {
		if (showProgress) {
			fragment.activity.dismissProgressDialog();
		}
		switch (action) {
		case CODE_PARSED:
			// Failure covers a null or unsuccessful result and an adapter not yet created; all of
			// these go to showResponseError.
			boolean success = result != null && result.isSuccess() && fragment.adapter != null;
			if (success) {
				fragment.lastRequestTime = System.currentTimeMillis();
				fragment.listView.setLastUpdateTime(fragment.lastRequestTime);
				// 清除所有的注释信息
				if (refId == null) {
					fragment.annotations.clear();
				}
				// 将信息添加到列表中
				if (result.Value != null) {
					fragment.annotations.addAll(result.Value);
					// E.g. 7 items returned sets reachedEnd, while 10 leaves paging open.
					fragment.reachedEnd = result.Value.size() < 10;
				} else {
					fragment.reachedEnd = true;
				}
				fragment.adapter.notifyDataSetChanged();//刷新
				// 注释信息为空时
				if (fragment.annotations.size() == 0) {
					fragment.activity.showScorePage();
				}
				break;
			}
			fragment.showResponseError(result);
			break;
		default:
			break;
		}
		fragment.updateListState();
		// Cleared for every action, after the list state update, so the next loadAnnotations call
		// can send again.
		fragment.requestHandle = null;
	}

	@Override
	public void onActionMsg(String page, int action, Object result, String error) {
		handleResult(page, action, (IHabitAnnotationRes) result, error);
	}
}
