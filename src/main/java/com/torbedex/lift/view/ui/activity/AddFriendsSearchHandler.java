/*
 * Applies one page of keyword search results to AddFriendsActivity. The page number given at
 * construction decides whether results replace the list (page 0) or are appended. The size of the
 * page decides whether more pages remain. A parsed reply that reports failure goes to
 * showResponseError; other result codes only reach the common ending.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IKeySearchUserRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class AddFriendsSearchHandler extends GsonHttpResponseHandler {
    final AddFriendsActivity activity;
    final int pageIndex;

    AddFriendsSearchHandler(AddFriendsActivity addfriendsactivity, Class resClass, int pageNumber) {
        super(resClass);
        activity = addfriendsactivity;
        pageIndex = pageNumber;
    }

    public void handleResponse(String messageKey, int rescode,
            IKeySearchUserRes response, String extras) {

        switch (rescode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    // The update time is recorded only for successful replies, so the
                    // pull-to-refresh label shows the last good load.
                    activity.lastLoadTicks = System.currentTimeMillis();
                    activity.listView.setLastUpdateTime(activity.lastLoadTicks);
                    if (pageIndex == 0) { // 说明是重新搜索
                        activity.searchResults.clear();
                    }
                    if (response.Value != null && response.Value.PageList != null) {
                        activity.searchResults.addAll(response.Value.PageList);
                        // Twenty results count as a full page, so more may follow. A page of 20
                        // keeps reachedEnd false, a page of 7 sets it true, and a missing list
                        // also ends paging.
                        if (response.Value.PageList.size() >= 20) {
                            activity.reachedEnd = false;
                        } else {
                            activity.reachedEnd = true;
                        }
                    }
                    else {
                        activity.reachedEnd = true;
                    }
                    // The adapter is given the search list in place of the followed-users list
                    // that AddFriendsFollowHandler sets.
                    if (activity.adapter != null) {
                        activity.adapter.setFollowList(activity.searchResults);
                        activity.adapter.notifyDataSetChanged();
                    }

                } else {
                    activity.showResponseError(response);
                }
                break;
            default:
                break;
        }
        // Runs for every rescode, so the footer reflects reachedEnd and searchRequest is cleared.
        activity.updateFooter();
        activity.dismissProgressDialog();
        activity.searchRequest = null;
    }

    @Override
    public void onActionMsg(String messageKey, int rescode, Object response,
            String extras) {
        this.handleResponse(messageKey, rescode, (IKeySearchUserRes) response,
                extras);
    }
}
