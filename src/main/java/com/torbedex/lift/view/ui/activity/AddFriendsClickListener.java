/*
 * Handles taps on the add-friends screen. The top-right button and the delete icon clear the
 * search box, and the top-right button also calls resetSearch. The add button on a list row asks
 * the activity to change the follow state of that row's person.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.FollowInfo;

import java.util.ArrayList;

class AddFriendsClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;

    AddFriendsClickListener(AddFriendsActivity addFriendsActivity) {
        activity = addFriendsActivity;
    }

    @Override
    public void onClick(View v) {
        FollowInfo info;
        switch (v.getId()) {
            case R.id.btnTopRightBtn:
                activity.searchInput.setText(null);
                activity.resetSearch();
                break;
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.ivDel:
                activity.searchInput.setText(null);
                break;
            case R.id.tvAdd:
                // When canRequest returns false, the tap on the add button does nothing at all.
                if (activity.canRequest()) {
                    // The row position is read from the tag stored under the tvAdd id, so each add
                    // button must carry that tag. The size check then skips a stale position that
                    // lies past the end of the current list.
                    int position = (Integer) v.getTag(R.id.tvAdd);
                    ArrayList<FollowInfo> infos = activity.adapter.getFollowList();
                    if (infos != null && infos.size() > position) {
                        info = infos.get(position);
                        int action;
                        // The action toggles the current state: 4 for someone already followed, 1
                        // otherwise. These are the two codes AddFriendsRelationHandler acts on.
                        if (info.isFollow()) {
                            action = 4;
                        } else {
                            action = 1;
                        }
                        activity.requestFollow(info, action);
                    }
                }
                break;
        }
    }
}
