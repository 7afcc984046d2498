/*
 * Merges a page of follow entries from the server into the activity's list. A null keyword marks a
 * first page that replaces the list, while any other keyword appends; the page size decides
 * whether more pages remain. After every reply the footer is updated, the progress dialog closed
 * and listHandle cleared.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IFollowRes;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

import java.util.ArrayList;

class FollowListResponseHandler extends GsonHttpResponseHandler {
	
	final FollowActivity activity;
	final String keyword;

	FollowListResponseHandler(FollowActivity owner, Class<?> schemaClass, String keyword) {
		super(schemaClass);
		
		this.activity = owner;
		this.keyword = keyword;
	}
	
	public void handleFollowList(String url, int statusCode, IFollowRes response, String error) {
		switch (statusCode) {
		case CODE_PARSED:
			if (response != null && response.isSuccess()) {
				// lastTime is set only on success, so a failed load keeps the old update label.
				activity.lastTime = System.currentTimeMillis();
				activity.listView.setLastUpdateTime(activity.lastTime);
				
				ArrayList<FollowInfo> list = response.Value;
				if (list != null) {
					if (keyword == null) activity.followList.clear();
					activity.followList.addAll(list);
					
					// a short page means there is nothing more to load
					activity.reachedEnd = (list.size() < 15);
				} else {
					// A missing Value also stops paging, just as an empty page would.
					activity.reachedEnd = true;
				}
				
				if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			} else {
				activity.showResponseError(response);
			}
			break;
		}
		
		activity.updateFooter();
		activity.dismissProgressDialog();
		activity.listHandle = null;
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response,
			String error) {
		handleFollowList(url, statusCode, (IFollowRes)response, error);
	}
}
