/*
 * Handles the reply to a square-list request for SquareFragment. A successful reply goes to the
 * activity's onListLoaded with the query and tab, and it updates the refresh time, the paging
 * cursor lastGenId and hasLoaded. A failed reply shows an error only when this tab is the current
 * page. Whatever the outcome, refreshList runs, the progress dialog is dismissed and listRequest
 * is cleared.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.ISquareRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class SquareListResponseHandler extends GsonHttpResponseHandler {
    final String query;
    final SquareFragment fragment;

    SquareListResponseHandler(SquareFragment squareFragment, Class cls, String query) {
        super(cls);
        this.fragment = squareFragment;
        this.query = query;
    }

    @Override
    public void onActionMsg(String methodName, int promptCode, Object rsp, String promptMessage) {
        this.onSquareLoaded(methodName, promptCode, (ISquareRes) rsp, promptMessage);
    }

    public void onSquareLoaded(String methodName, int promptCode, ISquareRes response, String promptMessage) {
        switch (promptCode) {
            case CODE_PARSED:
                if (response != null && response.isSuccess()) {
                    this.fragment.lastRefreshTicks = System.currentTimeMillis();
                    this.fragment.listView.setLastUpdateTime(this.fragment.lastRefreshTicks);
                    this.fragment.activity.onListLoaded(this.query, response.Value, this.fragment.tabIndex);
                    if (this.query == null) {
                        // A null query restarts paging, so the cursor is cleared first; if the
                        // reply is empty, it stays null.
                        this.fragment.lastGenId = null;
                    }
                    if (response.Value != null) {
                        int size = response.Value.size();
                        if (size > 0) {
                            this.fragment.lastGenId = response.Value.get(size - 1).GenId;
                        }
                        // Pages hold up to 20 items. A reply of 20 leaves hasLoaded false so more
                        // can load, while a reply of 12 sets it and stops load-more.
                        this.fragment.hasLoaded = size < 20;
                    } else {
                        this.fragment.hasLoaded = true;
                    }
                    if (this.fragment.adapter != null) {
                        this.fragment.adapter.notifyDataSetChanged();
                    }
                    break;
                } else if (this.fragment.activity.isCurrentPage(this.fragment.tabIndex)) {
                    this.fragment.showResponseError(response);
                    break;
                } else {
                    break;
                }
            default:
                break;
        }
        // Runs after every branch, whether the reply parsed or not.
        this.fragment.refreshList();
        this.fragment.dismissProgressDialog();
        this.fragment.listRequest = null;
    }
}
