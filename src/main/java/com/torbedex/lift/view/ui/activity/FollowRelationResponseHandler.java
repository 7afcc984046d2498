/*
 * Applies the reply to a follow or unfollow request from the follow screen. On success the entry's
 * Relation becomes 1 after following or 0 after unfollowing and the list redraws; otherwise the
 * response's error is shown. Every reply then clears actionHandle and closes the progress dialog.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class FollowRelationResponseHandler extends GsonHttpResponseHandler {
	
	final FollowActivity activity;
	final int action;		// 1关注 4取消关注
	final FollowInfo info;

	FollowRelationResponseHandler(FollowActivity owner, Class<?> schemaClass, int action, FollowInfo info) {
		super(schemaClass);
		
		this.activity = owner;
		this.action = action;
		this.info = info;
	}
	
	public void handleRelationResponse(String url, int statusCode, BaseResponse response, String error) {
		switch (statusCode) {
		case CODE_PARSED:
			if (response != null && response.isSuccess()) {
				if (action == 1) {
					info.Relation = 1;
				} else if (action == 4) {
					info.Relation = 0;
				}
				
				if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
				
				if (activity.adapter != null) activity.adapter.notifyDataSetChanged();
			} else {
				activity.showResponseError(response);
			}
			break;
		}
		
		activity.actionHandle = null;
		activity.dismissProgressDialog();
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response,
			String error) {
		handleRelationResponse(url, statusCode, (BaseResponse)response, error);
	}
}
