/*
 * Applies one page of keyword-search results to SearchForActivity. A parsed, successful reply
 * stamps lastSearchTime, then replaces the list for offset 0 or appends to it for later offsets.
 * reachedEnd is set once the list holds TotalRecord entries or a page comes back empty. A failed
 * parsed reply shows the error. After any status the list's visibility and state are updated, the
 * dialog closed and searchRequest cleared.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IKeySearchRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class SearchResponseHandler extends GsonHttpResponseHandler {
    final SearchForActivity activity;
    /**
     * Start offset of the requested page, and 0 means a new search whose results replace the
     * current list.
     */
    final int pageIndex;

    SearchResponseHandler(SearchForActivity searchForActivity, Class cls, int pageIndex) {
        super(cls);
        this.activity = searchForActivity;
        this.pageIndex = pageIndex;
    }

    public void handleResponse(String url, int statusCode, IKeySearchRes response, String raw) {
        switch (statusCode) {
            case CODE_PARSED:
                if (response == null || !response.isSuccess() || response.Value == null) {
                    this.activity.showResponseError(response);
                    break;
                }
                this.activity.lastSearchTime = System.currentTimeMillis();
                this.activity.listView.setLastUpdateTime(this.activity.lastSearchTime);
                // An empty page, or a missing adapter, ends paging. At offset 0 with an adapter
                // the list is also emptied, so results from an older keyword do not remain.
                if (response.Value.PageList == null || response.Value.PageList.size() <= 0 || this.activity.adapter == null) {
                    if (this.pageIndex == 0 && this.activity.adapter != null) {
                        this.activity.habits.clear();
                        this.activity.adapter.notifyDataSetChanged();
                    }
                    this.activity.reachedEnd = true;
                    break;
                }
                if (this.pageIndex == 0) {
                    this.activity.habits.clear();
                }
                this.activity.habits.addAll(response.Value.PageList);
                this.activity.adapter.notifyDataSetChanged();
                boolean allLoaded;
                // With TotalRecord 45, 20 shown plus 20 new make 40, so more remain. The next 5
                // make 45, and reachedEnd becomes true.
                if (this.activity.habits.size() >= response.Value.TotalRecord) {
                    allLoaded = true;
                } else {
                    allLoaded = false;
                }
                this.activity.reachedEnd = allLoaded;
                break;
        }
        this.activity.updateListVisibility();
        this.activity.updateListState();
        this.activity.dismissProgressDialog();
        this.activity.searchRequest = null;
    }

    @Override
    public void onActionMsg(String url, int statusCode, Object response, String raw) {
        handleResponse(url, statusCode, (IKeySearchRes) response, raw);
    }
}
