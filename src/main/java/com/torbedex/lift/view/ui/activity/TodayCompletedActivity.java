/*
 * Lists the users who completed a habit today for the DetailId passed in the launch extras. It
 * loads them in pages of 15 keyed by a time value and lets the user follow or unfollow each one.
 * Each kind of request has its own handle field, and a call is ignored while that field is
 * non-null. updateListState hides the progress dialog and picks the footer, list or empty view.
 * Results from a profile screen copy a changed relation back into the stored user.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.DetailPageParams;
import com.torbedex.lift.http.request.NegativeParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.ITodayCompletedUserRes;
import com.torbedex.lift.view.adapter.FollowInfoAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.loopj.android.http.RequestHandle;

public class TodayCompletedActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * requestHandle guards follow requests and pendingRequest guards list loads; while either is
     * non-null, the matching call does nothing.
     */
    RequestHandle requestHandle, pendingRequest;
    LinearLayoutManager layoutManager;
    FriendUserBasicInfo friendUserInfo;
    FollowInfoAdapter adapter;
    private String detailId;
    boolean dataChanged = false;

    /**
     * The state is sent with the user id, and the handler gets both the state and the user.
     */
    void followUser(final CompletedHabitUserInfo info, final int state) {
        if (requestHandle == null) {
            showProgressDialog(R.string.please_wait);
            requestHandle = HabitManager.getInstance().getHttpClient()
                    .post(this, ApiUrls.changeFollowUrl, new NegativeParams(info.UserId, state),
                            new FollowHandler(this, BaseResponse.class, state, info));
        }
    }

    /**
     * timeKey is null on the first load from onCreate and is also passed to the handler. Each
     * request asks for 15 rows.
     */
    final void loadCompletedUsers(String timeKey, boolean showDialog) {
        if (pendingRequest == null) {
            if (showDialog)
                showProgressDialog(R.string.please_wait);
            pendingRequest = HabitManager.getInstance().getHttpClient()
                    .post(this, ApiUrls.todayCheckUserUrl, new DetailPageParams(detailId, timeKey, 15),
                            new CompletedUserListHandler(this, ITodayCompletedUserRes.class, timeKey));
        }
    }

    /**
     * One listener serves both the back button and the adapter's item clicks.
     */
    private View.OnClickListener backClickListener = new CompletedClickListener(this);

    /**
     * Four cases. When dataChanged is false and the list is non-empty, the footer shows. When
     * dataChanged is false and the list is empty, the list view stays visible with no footer. When
     * dataChanged is true and the list is non-empty, the list shows without a footer. Only when
     * dataChanged is true and the list is empty does the empty view replace the list.
     */
    final void updateListState() {
        dismissProgressDialog();
        if (!dataChanged && !adapter.isEmpty())
            adapter.setFooterVisible(true);
        else
            adapter.setFooterVisible(false);
        if (dataChanged && adapter.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(android.R.id.empty).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(getString(R.string.completed_today_));
        findViewById(R.id.ivTopLeftImg).setOnClickListener(backClickListener);
        adapter = new FollowInfoAdapter(backClickListener);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CompletedScrollListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 999 for request 9 is handled, and extra must hold a CompletedHabitUserInfo.
        if (resultCode == 999 && requestCode == 9) {
            if (friendUserInfo != null && friendUserInfo.extra != null && adapter != null) {
                CompletedHabitUserInfo info = (CompletedHabitUserInfo) friendUserInfo.extra;
                // The relation is copied and the list redrawn only when it actually changed.
                boolean changed = friendUserInfo.isRelationChange(info.Relation);
                if (changed)
                    info.Relation = friendUserInfo.Relation;
                if (changed)
                    adapter.notifyDataSetChanged();
                // Cleared so that a later result cannot reapply it.
                friendUserInfo = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_completed);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            detailId = bundle.getString("DetailId");
        }
        // Without a detail id the screen closes before views exist, and the return skips setup and
        // loading.
        if (TextUtils.isEmpty(detailId)) {
            onBackPressed();
            return;
        }
        setupViews();
        loadCompletedUsers(null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recyclerView is still null here when onCreate returned early.
        if (recyclerView != null)
            recyclerView.clearOnScrollListeners();
    }
}
