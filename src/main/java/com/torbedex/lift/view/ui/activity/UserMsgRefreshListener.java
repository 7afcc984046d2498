/*
 * Starts a full reload of the messages. Clearing firstLoadDone allows paging again, and request
 * time 0 makes UserMsgListHandler replace the list.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ListView;

import com.torbedex.lift.view.widget.pulltorefresh.OnLoadListener;
import com.torbedex.lift.view.widget.pulltorefresh.PullToRefreshBase;

class UserMsgRefreshListener implements OnLoadListener<ListView> {
    final UserMsgActivity activity;

    UserMsgRefreshListener(UserMsgActivity usermsgactivity) {
        activity = usermsgactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> baseView) {
        activity.firstLoadDone = false;
        activity.requestUserMsgs(0L, false);
    }
}
