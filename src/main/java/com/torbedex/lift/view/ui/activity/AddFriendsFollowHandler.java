/*
 * Loads the users being followed into AddFriendsActivity.followUsers, replacing the old contents
 * on each parsed, successful reply. The list goes to the adapter, and the pull-to-refresh
 * completes, only while the search box is empty. A reply that arrives during a search therefore
 * does not overwrite the search results. Every outcome closes the progress dialog and clears
 * followRequest.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IFollowRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class AddFriendsFollowHandler extends GsonHttpResponseHandler {
    final AddFriendsActivity activity;

    AddFriendsFollowHandler(AddFriendsActivity addfriendsactivity, Class resClass) {
        super(resClass);
        activity = addfriendsactivity;
    }

    public void handleResponse(String messageKey, int rescode,
            IFollowRes response, String extras) {
        switch (rescode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()
                        && response.Value != null) {
                    // Clearing before addAll stops repeated loads from duplicating users.
                    activity.followUsers.clear();
                    activity.followUsers.addAll(response.Value);
                    // only shown while no search keyword is entered
                    if (activity.searchInput.getText().length() == 0) {
                        if (activity.adapter != null) {
                            activity.adapter.setFollowList(activity.followUsers);
                            activity.adapter.notifyDataSetChanged();
                        }
                        activity.listView.onRefreshComplete();
                    }
                }
                break;
            default:
                break;
        }
        activity.dismissProgressDialog();
        activity.followRequest = null;
    }

    @Override
    public void onActionMsg(String messageKey, int rescode, Object response,
            String extras) {
        this.handleResponse(messageKey, rescode, (IFollowRes) response, extras);
    }
}
