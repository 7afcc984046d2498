/*
 * Lists follow relations for one user and lets the viewer change a follow relation from the list.
 * The "FriendID" and "Action" extras pick the user and the list kind; Action 0, 1 or 2 selects
 * both the title in setupViews and the endpoint in getListUrl. loadFollowList fetches pages into
 * followList, which FollowAdapter shows, and the pull-to-refresh listeners call back into it.
 * toggleFollow posts a relation change, and onActivityResult copies a relation changed on a detail
 * screen back into its row. listHandle and actionHandle each act as a one-at-a-time guard for
 * their kind of request.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.FriendDetailPageParams;
import com.torbedex.lift.http.request.NegativeParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.IFollowRes;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.view.adapter.FollowAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;

public class FollowActivity extends BaseActivity {

    PTRefreshListView listView;
    FollowAdapter adapter;
    ArrayList<FollowInfo> followList = new ArrayList<>();
    /**
     * Once set, loadFollowList makes no further requests, and updateFooter passes it to the list's
     * load-more state.
     */
    boolean reachedEnd;
    long lastTime;
    /**
     * Non-null means a list request is outstanding, and new list loads are skipped.
     */
    RequestHandle listHandle;
    /**
     * Guards toggleFollow: while non-null, further relation changes are ignored.
     */
    RequestHandle actionHandle;

    private int action;
    private String friendId;
    /**
     * Shows the wait dialog and posts the user's id with followType; the handler gets the
     * FollowInfo so it can update that row.
     */
    void toggleFollow(FollowInfo info, final int followType) {
        if (actionHandle == null) {
            showProgressDialog(R.string.please_wait);
            NegativeParams params = new NegativeParams(info.UserId, followType);
            FollowRelationResponseHandler resHandler = new FollowRelationResponseHandler(this, BaseResponse.class, followType, info);
            this.actionHandle = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.changeFollowUrl, params, resHandler);
        }
    }

    /**
     * The same listener serves the back arrow and is passed to FollowAdapter for its row controls.
     */
    private View.OnClickListener backListener = new FollowClickListener(this);

    /**
     * Set before opening the detail screen; its extra must hold the FollowInfo of the row that was
     * opened.
     */
    FriendUserBasicInfo pendingInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9 returning result 999 is handled. The relation is copied into the row and
        // the list redrawn only when isRelationChange reports a difference. pendingInfo is cleared
        // only when both the row info and the adapter exist.
        if (resultCode == 999 && requestCode == 9) {
            if (this.pendingInfo != null) {
                FollowInfo followInfo = (FollowInfo) this.pendingInfo.extra;
                if (followInfo != null && adapter != null) {
                    if (this.pendingInfo.isRelationChange(followInfo.Relation)) {
                        followInfo.Relation = this.pendingInfo.Relation;
                        adapter.notifyDataSetChanged();
                    }
                    this.pendingInfo = null;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Outstanding requests tied to this activity are cancelled before it finishes, so their
        // handlers do not act on a closed screen.
        HabitManager.getInstance().cancelRequests(this);
        this.finish();
        ActivityTransition.applyExitTransition(this, (byte) 102);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            this.friendId = bundle.getString("FriendID");
            this.action = bundle.getInt("Action");
        }
        setupViews();
        // The first page is loaded with no cursor and with the progress dialog.
        loadFollowList(null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is cleared on destroy; the adapter shares this same list object.
        if (followList != null) {
            followList.clear();
        }
    }

    /**
     * last is the paging cursor, and null means the first page. cache only decides whether the
     * progress dialog shows. Calls are ignored while a list request is outstanding or reachedEnd
     * is set.
     */
    final void loadFollowList(String last, final boolean cache) {
        if (listHandle == null && !reachedEnd) {
            if (cache)
                showProgressDialog(R.string.please_wait);
            FriendDetailPageParams params = new FriendDetailPageParams(friendId, last, action);
            FollowListResponseHandler resHandler = new FollowListResponseHandler(this, IFollowRes.class, last);
            listHandle = HabitManager.getInstance().getHttpClient().post(this, this.getListUrl(), params, resHandler);
        }
    }

    final void updateFooter() {
        listView.onRefreshComplete();
        if (adapter != null) {
            // Passes reachedEnd, the current row count and the fixed value 15 to the list's
            // load-more footer.
            listView.setLoadMoreState(reachedEnd, adapter.getCount(), 15);
        }
    }

    @Override
    protected void setupViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(backListener);
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        if (action == 0) {
            tvTopTitle.setText(R.string.follow_peer);
        } else if (action == 1) {
            tvTopTitle.setText(R.string.follow_me);
        } else if (action == 2) {
            tvTopTitle.setText(R.string.follow_praise);
        }
        adapter = new FollowAdapter(this, followList, backListener);
        listView = (PTRefreshListView) findViewById(R.id.listview);
        listView.setOnPullEventListener(new FollowPullDownListener(this));
        listView.setOnRefreshListener(new FollowPullUpListener(this));
        listView.setOnItemClickListener(new FollowItemClickListener(this));
        listView.setOnLastItemVisibleListener(new FollowLoadMoreListener(this));
        listView.setOnClickMoreLis(new FollowLoadMoreClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Any action other than 0, 1 or 2 returns the initial empty URL.
     */
    public String getListUrl() {
        String url = "";
        if (action == 0) {
            url = ApiUrls.positiveListUrl;
        } else if (action == 1) {
            url = ApiUrls.negativeListUrl;
        } else if (action == 2) {
            url = ApiUrls.praiseListUrl;
        }
        return url;
    }

}
