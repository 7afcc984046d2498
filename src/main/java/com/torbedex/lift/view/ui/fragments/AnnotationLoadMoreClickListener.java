/*
 * Click handler that asks AnnotationFragment for the next page of annotations. It does nothing
 * once reachedEnd is set or while the list is empty.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.torbedex.lift.view.model.bean.AnnotationInfo;

class AnnotationLoadMoreClickListener implements View.OnClickListener {
	final AnnotationFragment fragment;

	AnnotationLoadMoreClickListener(AnnotationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// 最后一条可见，并且没到顶，请求加载更多数据
		if (!fragment.reachedEnd && fragment.annotations.size() != 0) {
			// Same rule as LastItemVisibleListener; change both together.
			AnnotationInfo annotation = fragment.annotations.get(fragment.annotations.size() - 1);
			// The Id of the last loaded annotation is the paging cursor. For example, a list
			// ending at Id 57 asks for the page that follows 57.
			fragment.loadAnnotations(annotation.Id);
		}
	}
}
