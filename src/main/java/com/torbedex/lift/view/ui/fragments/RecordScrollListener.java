/*
 * Loads the next page of habit records when the list stops scrolling on its last item, starting
 * from the id of the last loaded record. Nothing happens once the last page was reached, when
 * there is no adapter, or on any tab but 0.
 */
package com.torbedex.lift.view.ui.fragments;

import android.support.v7.widget.RecyclerView;

import com.torbedex.lift.view.model.bean.HabitRecord;

class RecordScrollListener extends RecyclerView.OnScrollListener {
	final PersonalFragment owner;

	RecordScrollListener(PersonalFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (owner.reachedEnd || owner.adapter == null
				|| owner.adapter.getTabIndex() != 0) {
			return;
		}
		int lastVisiblePos = owner.layoutManager.findLastVisibleItemPosition();
		int lastPos = owner.layoutManager.getItemCount() - 1;
		// 滚动停止且已到列表末尾时加载下一页
		if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePos == lastPos && owner.records.size() > 0) {
			HabitRecord record = owner.records
					.get(owner.records.size() - 1);
			owner.requestHabitRecords(record.Id);
		}
	}
}
