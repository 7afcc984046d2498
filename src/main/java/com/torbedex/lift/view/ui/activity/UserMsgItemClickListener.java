/*
 * Opens the detail of a tapped message. The cached square item is used when squareInfoMap has one
 * for the message's GenId; otherwise the activity is asked to fetch it.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.UserMsg;

class UserMsgItemClickListener implements AdapterView.OnItemClickListener {
    final UserMsgActivity activity;

    UserMsgItemClickListener(UserMsgActivity usermsgactivity) {
        activity = usermsgactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Taps are ignored when there is no adapter or the list is empty.
        if (activity.adapter == null || activity.userMsgList.size() == 0) {
            return;
        }
        // the list has a header row at position 0
        int index = position - 1;
        // Example: position 1 is the first message, at index 0. Position 0 gives -1 and is
        // ignored, as is any position past the end of the list.
        if (index < 0 || index >= activity.userMsgList.size()) {
            return;
        }
        UserMsg message = activity.userMsgList.get(index);
        if (activity.squareInfoMap.get(message.GenId) != null) {
            TransientStore.put(8,
                    activity.squareInfoMap.get(message.GenId));
            activity.openActivity(MsgDetailActivity.class,
                    8);
        } else {
            activity.requestSquareInfo(message);
        }
    }
}
