package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.http.response.IKeySearchRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class SearchResponseHandler extends GsonHttpResponseHandler {
    final SearchForActivity activity;
    /**
     * This is the offset the request started from; 0 means a fresh search that replaces the list.
     */
    final int pageIndex;

    SearchResponseHandler(SearchForActivity searchForActivity, Class cls, int i) {
        super(cls);
        this.activity = searchForActivity;
        this.pageIndex = i;
    }

    public void handleResponse(String str, int i, IKeySearchRes iKeySearchRes, String str2) {
        switch (i) {
            case CODE_PARSED:
                if (iKeySearchRes == null || !iKeySearchRes.isSuccess() || iKeySearchRes.Value == null) {
                    this.activity.showResponseError(iKeySearchRes);
                    break;
                }
                this.activity.lastSearchTime = System.currentTimeMillis();
                this.activity.listView.setLastUpdateTime(this.activity.lastSearchTime);
                // An empty page, or a missing adapter, marks the results complete so that
                // load-more stops.
                if (iKeySearchRes.Value.PageList == null || iKeySearchRes.Value.PageList.size() <= 0 || this.activity.adapter == null) {
                    if (this.pageIndex == 0 && this.activity.adapter != null) {
                        this.activity.habits.clear();
                        this.activity.adapter.notifyDataSetChanged();
                    }
                    this.activity.isRefreshing = true;
                    break;
                }
                if (this.pageIndex == 0) {
                    this.activity.habits.clear();
                }
                this.activity.habits.addAll(iKeySearchRes.Value.PageList);
                this.activity.adapter.notifyDataSetChanged();
                SearchForActivity searchForActivity = this.activity;
                boolean allLoaded;
                // Example: 20 loaded of a TotalRecord of 45 keeps loading open, while 45 of 45
                // closes it.
                if (this.activity.habits.size() >= iKeySearchRes.Value.TotalRecord) {
                    allLoaded = true;
                } else {
                    allLoaded = false;
                }
                searchForActivity.isRefreshing = allLoaded;
                break;
        }
        // These calls run on every outcome, so the list state and the dialog are always updated
        // and searchRequest is always cleared.
        this.activity.updateListVisibility();
        this.activity.updateListState();
        this.activity.dismissProgressDialog();
        this.activity.searchRequest = null;
    }

    @Override
    public void onActionMsg(String str, int i, Object obj, String str2) {
        handleResponse(str, i, (IKeySearchRes) obj, str2);
    }
}
