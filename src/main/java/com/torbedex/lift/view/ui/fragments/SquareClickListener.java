/*
 * Handles every tap inside a square-feed row of SquareFragment, telling the buttons apart by view
 * id. Most buttons carry the row's group index as a tag under their own id, and the group is read
 * back from the adapter as a list of SquareInfo. The group's first item supplies ids and the
 * praise state, while praise and the detail screens use the whole group. Screens that need an
 * object get it through TransientStore under a numeric key, and the same key is passed to
 * openActivity. Praise, reply and more first require checkLogin().
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.activity.FollowActivity;
import com.torbedex.lift.view.ui.activity.IntroduceActivity;
import com.torbedex.lift.view.ui.activity.MsgDetailActivity;
import com.torbedex.lift.view.ui.activity.PersonalInfoActivity;
import com.torbedex.lift.view.ui.activity.SquareItemActivity;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

class SquareClickListener implements View.OnClickListener {
    final SquareFragment fragment;

    SquareClickListener(SquareFragment squareFragment) {
        this.fragment = squareFragment;
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator animatorY;
        ObjectAnimator animatorX;
        switch (view.getId()) {
            case R.id.relativeLayout1:
                // The tag must be an Integer or this cast fails; an index past the end of the
                // groups does nothing.
                int index = ((Integer) view.getTag(R.id.relativeLayout1)).intValue();
                ArrayList<ArrayList<SquareInfo>> totalList = this.fragment.adapter.getGroups();
                if (totalList.size() > index) {
                    ArrayList<SquareInfo> infos = totalList.get(index);
                    if (infos != null && infos.size() > 0) {
                        SquareInfo info = infos.get(0);
                        Bundle bundle = new Bundle();
                        bundle.putInt("Action", 2);
                        // Only the first item's GenId is passed, as FriendID, together with Action
                        // 2.
                        bundle.putString("FriendID", info.GenId);
                        this.fragment.openActivity(FollowActivity.class, bundle, (byte) 2);
                        return;
                    }
                    return;
                }
                return;
            case R.id.tvTitle:
                // Unlike the other buttons, the title is tagged with the SquareInfo itself rather
                // than an index. A missing tag or a null DetailId does nothing.
                SquareInfo squareInfo = (SquareInfo) view.getTag(R.id.tvTitle);
                if (squareInfo != null && squareInfo.DetailId != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("Id", squareInfo.DetailId);
                    // Sends the current server time, in milliseconds, along with the detail id.
                    bundle2.putLong("NowTicks", HabitManager.getInstance().getServerNowMillis());
                    this.fragment.openActivity(IntroduceActivity.class, bundle2);
                    return;
                }
                return;
            case R.id.ivAvatar:
                int index2 = ((Integer) view.getTag(R.id.ivAvatar)).intValue();
                ArrayList<ArrayList<SquareInfo>> totalList2 = this.fragment.adapter.getGroups();
                if (totalList2.size() > index2) {
                    ArrayList<SquareInfo> infos2 = totalList2.get(index2);
                    if (infos2 != null && infos2.size() > 0) {
                        SquareInfo info2 = infos2.get(0);
                        // Taps on an avatar whose GenUser equals the signed-in user id are
                        // ignored. Otherwise the friend built from the item is kept in
                        // pendingFriend and also placed in TransientStore under key 9.
                        if (!info2.GenUser.equals(UserSession.getInstance().getUserId())) {
                            this.fragment.pendingFriend = FriendUserBasicInfo.createFriendUser(info2);
                            TransientStore.put(9, this.fragment.pendingFriend);
                            this.fragment.openActivity(PersonalInfoActivity.class, 9);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case R.id.tvPraise:
                if (this.fragment.checkLogin()) {
                    int index3 = ((Integer) view.getTag(R.id.tvPraise)).intValue();
                    ArrayList<ArrayList<SquareInfo>> totalList3 = this.fragment.adapter.getGroups();
                    if (totalList3.size() > index3) {
                        ArrayList<SquareInfo> infos3 = totalList3.get(index3);
                        int len = infos3.size();
                        if (len > 0) {
                            SquareInfo info3 = infos3.get(0);
                            // Joins every GenId in the group with commas and no trailing comma;
                            // for example, ids a, b and c give "a,b,c".
                            StringBuilder ids = new StringBuilder();
                            for (int i = 0; i < len; i++) {
                                ids.append(infos3.get(i).GenId);
                                if (i != len - 1) {
                                    ids.append(",");
                                }
                            }
                            // The first item's IsPraise decides the direction for the whole group.
                            // A value of 1 sends action 4 to undo the praise, and anything else
                            // sends action 1; these are the codes PraiseResponseHandler branches
                            // on.
                            if (info3.IsPraise == 1) {
                                this.fragment.deleteSquareInfo(infos3, 4, ids.toString());
                                return;
                            }
                            this.fragment.deleteSquareInfo(infos3, 1, ids.toString());
                            // Only a new praise plays the pulse, scaling the button to 1.3 and
                            // back on both axes over 1000 ms, after deleteSquareInfo has been
                            // called.
                            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f, 1.0f).setDuration(1000L);
                            animatorX.start();
                            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f, 1.0f).setDuration(1000L);
                            animatorY.start();
                            return;
                        }
                    }
                    return;
                }
                return;
            case R.id.tvReply:
                if (this.fragment.checkLogin()) {
                    // Reply hands the group index straight to showHabitPicker.
                    this.fragment.showHabitPicker(((Integer) view.getTag(R.id.tvReply)).intValue());
                    return;
                }
                return;
            case R.id.tvMore:
                if (this.fragment.checkLogin()) {
                    int index4 = ((Integer) view.getTag(R.id.tvMore)).intValue();
                    ArrayList<ArrayList<SquareInfo>> totalList4 = this.fragment.adapter.getGroups();
                    if (totalList4.size() > index4) {
                        ArrayList<SquareInfo> infos4 = totalList4.get(index4);
                        if (infos4 != null) {
                            // A group of exactly one item opens its single-message screen under
                            // key 8. Any other size, including an empty group, opens the group
                            // screen under key 10 with the whole list.
                            if (infos4.size() == 1) {
                                TransientStore.put(8, infos4.get(0));
                                this.fragment.openActivity(MsgDetailActivity.class, 8);
                                return;
                            }
                            TransientStore.put(10, infos4);
                            this.fragment.openActivity(SquareItemActivity.class, 10);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
