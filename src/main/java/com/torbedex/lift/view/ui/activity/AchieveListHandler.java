/*
 * Handles the server reply that lists achievements for AchieveMedalScheActivity. Entries are shown
 * and the pager is rebuilt only when the reply parses, reports success and has at least two
 * entries; any other outcome leaves the screen as it was. Every outcome ends by closing the
 * progress dialog and clearing activity.achieveRequest.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IAchieveListRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class AchieveListHandler extends GsonHttpResponseHandler {
	final AchieveMedalScheActivity activity;

	AchieveListHandler(AchieveMedalScheActivity achievemedalscheduleactivity, Class resClass) {
		super(resClass);
        activity = achievemedalscheduleactivity;
	}

	public void handleResponse(String messageKey, int rescode, IAchieveListRes response, String extras) {
		switch (rescode) {
		case CODE_PARSED:
            // A list with fewer than two entries is handled the same as a missing list.
            if (response != null && response
                    .isSuccess() && response.Value != null && response.Value.size() >= 2) {
                activity.showAchieves(response.Value);
                activity.refreshPager();
            }
			break;
		default:
			break;
		}
		activity.dismissProgressDialog();
        activity.achieveRequest = null;
	}

	@Override
	public void onActionMsg(String messageKey, int rescode, Object response, String extras) {
		handleResponse(messageKey, rescode, (IAchieveListRes) response, extras);
	}
}
