/*
 * Loads the next annotation page when the list's last row shows, using the last loaded
 * annotation's Id as the cursor.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.view.model.bean.AnnotationInfo;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

class LastItemVisibleListener implements LoadMoreListener {
	final AnnotationFragment fragment;

	LastItemVisibleListener(AnnotationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore() {
		//最后一条信息可见，并且没有到顶，则请求加载加请求注释信息
		if (!fragment.reachedEnd && fragment.annotations.size() != 0) {
			// Because this Id becomes refId, the handler appends the results rather than replacing
			// the list.
			AnnotationInfo annotation = fragment.annotations.get(fragment.annotations.size() - 1);
			fragment.loadAnnotations(annotation.Id);
		}
	}
}
