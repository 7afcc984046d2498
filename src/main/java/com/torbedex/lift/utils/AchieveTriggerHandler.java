/*
 * Adapts the HTTP library's Gson response callback: onActionMsg casts the parsed container to
 * IAchieveTriggerRes and forwards it to onTriggerResult, which does nothing here, so results are
 * discarded unless a subclass overrides it.
 */
package com.torbedex.lift.utils;

import com.torbedex.lift.http.response.IAchieveTriggerRes;
import com.loopj.android.http.GsonHttpResponseHandler;

final class AchieveTriggerHandler extends GsonHttpResponseHandler {

	AchieveTriggerHandler(Class<?> clz) {
		super(clz);
	}

	public void onTriggerResult(String errorMsg, int showType, IAchieveTriggerRes res, String redirectUrl) {
	}

	@Override
	public void onActionMsg(String errorMsg, int showType, Object container, String redirectUrl) {
		// The cast assumes the handler was built with IAchieveTriggerRes.class, as
		// CommonUtils.requestAchieveTrigger does.
		onTriggerResult(errorMsg, showType, (IAchieveTriggerRes) container, redirectUrl);
	}

}
