package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IHabitRecordRes;
import com.torbedex.lift.view.model.HabitManager;
import com.loopj.android.http.GsonHttpResponseHandler;

class HabitRecordHandler extends GsonHttpResponseHandler
{
	final PersonalFragment owner;
	/**
	 * Id of the record this page continues after; null means the first page.
	 */
	final String recordId;

	HabitRecordHandler(PersonalFragment paramPersonalFragment, Class paramClass, String paramString)
	{
		super(paramClass);
		owner = paramPersonalFragment;
		recordId = paramString;
	}

	public void handleRecords(String paramString1, int paramInt, IHabitRecordRes paramIHabitRecordRes, String paramString2)
	{
		switch (paramInt)
		{
		case CODE_PARSED:
			if ((paramIHabitRecordRes != null) && (paramIHabitRecordRes.isSuccess()))
			{
				HabitManager.getInstance().clearNeedsRefresh();
				// 没有起始记录表示重新加载第一页
				if (recordId == null)
					owner.records.clear();
				if (paramIHabitRecordRes.Value != null && owner.adapter != null)
				{
					// Fewer than 15 items marks the end; e.g. 15 keeps paging, 14 stops it.
					int i = paramIHabitRecordRes.Value.size();
					boolean bool = false;
					if (i < 15)
						bool = true;
					owner.loadingMore = bool;
					owner.records.addAll(paramIHabitRecordRes.Value);
					owner.adapter.setRecords(owner.records, false);
					break;
				}
				// A null Value or missing adapter also ends paging, and nothing is added.
				owner.loadingMore = true;
			}
			break;
		default:
			break;
		}
		// Cleared and list state updated for every status, including failures.
		owner.habitRecordRequest = null;
		owner.updateListState();
	}

	@Override
	public void onActionMsg(String paramString1, int paramStatusCode, Object paramObject, String paramString2)
	{
		handleRecords(paramString1, paramStatusCode, (IHabitRecordRes)paramObject, paramString2);
	}
}
