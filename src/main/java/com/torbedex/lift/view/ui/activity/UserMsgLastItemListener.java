/*
 * Loads the next page of messages when the end of the list is reached, passing the CreateTime of
 * the last loaded message as the cursor.
 */
package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.bean.UserMsg;
import com.torbedex.lift.view.widget.pulltorefresh.LoadMoreListener;

class UserMsgLastItemListener implements LoadMoreListener {
    final UserMsgActivity activity;

    UserMsgLastItemListener(UserMsgActivity usermsgactivity) {
        activity = usermsgactivity;
    }

    @Override
    public void onLoadMore() {
        // Returns early while firstLoadDone is true, which UserMsgListHandler sets after a short
        // page, and also when nothing has been loaded yet.
        if (activity.firstLoadDone || activity.adapter == null
                || activity.userMsgList.size() == 0) {
            return;
        }
        int size = activity.userMsgList.size();
        UserMsg message = activity.userMsgList.get(size - 1);
        activity.requestUserMsgs(message.CreateTime, false);
    }
}
