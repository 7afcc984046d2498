/*
 * Routes taps on the three rows of DiscoveryFragment to their screens. The first row opens
 * SquareNewActivity and the second opens AddFriendsActivity. The third opens UserMsgActivity, but
 * only once the home activity's login check passes.
 */
package com.torbedex.lift.view.ui.fragments;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.activity.AddFriendsActivity;
import com.torbedex.lift.view.ui.activity.SquareNewActivity;
import com.torbedex.lift.view.ui.activity.UserMsgActivity;

class DiscoveryClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;

    DiscoveryClickListener(DiscoveryFragment discoveryFragment) {
        this.fragment = discoveryFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linearLayout1:
                this.fragment.openActivity(SquareNewActivity.class);
                return;
            // Any other view id is ignored.
            default:
                return;
            case R.id.linearLayout2:
                this.fragment.openActivity(AddFriendsActivity.class);
                return;
            case R.id.linearLayout3:
                // homeActivity is set in the fragment's onActivityCreated, so taps must not arrive
                // before that.
                if (this.fragment.homeActivity.checkLogin()) {
                    this.fragment.openActivity(UserMsgActivity.class);
                    return;
                }
                return;
        }
    }
}
