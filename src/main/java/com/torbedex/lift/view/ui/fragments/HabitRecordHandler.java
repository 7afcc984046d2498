/*
 * Applies one page of habit records to the fragment. A successful reply clears the habit manager's
 * refresh flag and empties the list when this was a first-page request. It then appends the page
 * and decides whether more pages remain. After any reply it clears the pending-request field and
 * updates the list state.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IHabitRecordRes;
import com.torbedex.lift.view.model.HabitManager;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitRecordHandler extends GsonHttpResponseHandler
{
	final PersonalFragment owner;
	final String recordId;

	HabitRecordHandler(PersonalFragment fragment, Class responseClass, String recordId)
	{
		super(responseClass);
		owner = fragment;
		this.recordId = recordId;
	}

	public void handleRecords(String url, int statusCode, IHabitRecordRes response, String raw)
	{
		switch (statusCode)
		{
		case CODE_PARSED:
			if ((response != null) && (response.isSuccess()))
			{
				HabitManager.getInstance().clearNeedsRefresh();
				// 没有起始记录表示重新加载第一页
				if (recordId == null)
					owner.records.clear();
				if (response.Value != null && owner.adapter != null)
				{
					// A page shorter than 15 records is taken as the last: 9 records set
					// reachedEnd, while 15 leave it false so scrolling asks for another page.
					owner.reachedEnd = response.Value.size() < 15;
					owner.records.addAll(response.Value);
					owner.adapter.setRecords(owner.records, false);
					break;
				}
				owner.reachedEnd = true;
			}
			break;
		default:
			break;
		}
		owner.habitRecordRequest = null;
		owner.updateListState();
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response, String raw)
	{
		handleRecords(url, statusCode, (IHabitRecordRes)response, raw);
	}
}
