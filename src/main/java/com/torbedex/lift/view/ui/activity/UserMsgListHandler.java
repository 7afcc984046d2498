/*
 * Merges a page of relevant messages into UserMsgActivity. A request time of 0 marks a full reload
 * that clears userMsgList; any other time appends the page after the existing messages. On success
 * the handler decides whether more pages may be loaded, saves a message time for the user in
 * SettingsStore and resets the session retry count. Every outcome updates the load state, closes
 * the progress dialog and clears relevantRequest.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.response.IUserMsgRelevantRes;
import com.torbedex.lift.view.model.UserSession;
import com.loopj.android.http.GsonHttpResponseHandler;

class UserMsgListHandler extends GsonHttpResponseHandler {
	final UserMsgActivity activity;
	final long requestTime;

	UserMsgListHandler(UserMsgActivity activity, Class resClass,
                       long reqTicks) {
		super(resClass);
		this.activity = activity;
        requestTime = reqTicks;
	}

	public void handleResponse(String messageKey, int rescode,
			IUserMsgRelevantRes response, String extras) {
		switch (rescode) {
		case CODE_PARSED:
            // Without an adapter, even a successful reply goes to showResponseError.
            if (response != null && response.isSuccess()
                    && activity.adapter != null) {
                activity.lastLoadTicks = System.currentTimeMillis();
                activity.listView.setLastUpdateTime(activity.lastLoadTicks);
                if (response.Value != null) {
                    if (requestTime == 0) { // 重新请求列表
                        activity.userMsgList.clear();
                    }
                    activity.userMsgList.addAll(response.Value);
                    activity.adapter.notifyDataSetChanged();
                    // Fifteen items count as a full page. A page of 15 or more keeps firstLoadDone
                    // false so paging continues. A page of 9, or a null list, sets it true, and
                    // the load-more listeners then stop.
                    if (response.Value.size() >= 15) {
                        activity.firstLoadDone = false;
                    } else {
                        activity.firstLoadDone = true;
                    }
                    // 设置最后的数据的时间
                    if ((UserSession.getInstance().getUserId() + "_TimeRelevant")
                            .length() > "_TimeRelevant".length()) {
                        // This point is reached only when the user id string adds at least one
                        // character to the _TimeRelevant key. The first list item's CreateTime is
                        // saved under that key, or 0 when the list is empty.
                        if (activity.userMsgList.size() > 0) {
                            SettingsStore
                                    .getInstance()
                                    .putLong(
                                            activity,
                                            UserSession.getInstance().getUserId()
                                                    + "_TimeRelevant",
                                            activity.userMsgList.get(0).CreateTime);
                        } else {
                            SettingsStore.getInstance().putLong(
                                    activity,
                                    UserSession.getInstance().getUserId()
                                            + "_TimeRelevant", 0L);
                        }
                    }
                } else {
                    activity.firstLoadDone = true;
                }
                UserSession.getInstance().resetMaxRetries();
            } else {
                activity.showResponseError(response);
            }
			break;
		default:
			break;
		}
		activity.updateLoadState();
		activity.dismissProgressDialog();
		activity.relevantRequest = null;
	}

	@Override
	public void onActionMsg(String messageKey, int rescode, Object response,
			String extras) {
		this.handleResponse(messageKey, rescode,
				(IUserMsgRelevantRes) response, extras);
	}
}
