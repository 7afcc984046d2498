/*
 * Button version of UserMsgLastItemListener: a tap requests the page after the last loaded message
 * by its CreateTime. Nothing happens once paging has stopped (firstLoadDone), when there is no
 * adapter, or when the list is empty.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.torbedex.lift.view.model.bean.UserMsg;

class UserMsgLoadMoreClickListener implements View.OnClickListener {
    final UserMsgActivity activity;

    UserMsgLoadMoreClickListener(UserMsgActivity usermsgactivity) {
        activity = usermsgactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.firstLoadDone || activity.adapter == null
                || activity.userMsgList.size() == 0) {
            return;
        }
        int size = activity.userMsgList.size();
        UserMsg message = activity.userMsgList.get(size - 1);
        activity.requestUserMsgs(message.CreateTime, false);
    }
}
