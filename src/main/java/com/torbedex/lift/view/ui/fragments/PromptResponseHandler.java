/*
 * Handles a BaseResponse reply for the participation screen. On a parsed success it turns the
 * current sort flag off and broadcasts an update with code 3; other statuses and unsuccessful
 * replies are ignored.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.HabitManager;
import com.loopj.android.http.GsonHttpResponseHandler;

class PromptResponseHandler extends GsonHttpResponseHandler {

	final ParticipationFragment owner;

	PromptResponseHandler(ParticipationFragment owner, Class<?> clazz) {
		super(clazz);
		this.owner = owner;
	}

	public void handleResponse(String url, int status,
			BaseResponse res, String msg) {
		switch (status) {
		case CODE_PARSED:
			if (res != null && res.isSuccess()) {
				HabitManager.getInstance().setCurrentSortEnabled(
						owner.activity, false);
				HabitManager.sendUpdateBroadcast(owner.activity,
						3);
			}
			break;
		}
	}

	@Override
	public void onActionMsg(String url, int status, Object t, String msg) {
		// A null result passes the cast and then fails the res != null check, so nothing happens.
		handleResponse(url, status, (BaseResponse) t, msg);
	}

}
