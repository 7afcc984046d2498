/*
 * Shows the habits of one category, taken from TransientStore slot 45, as a paged pull-to-refresh
 * list. loadHabits posts the category id and an offset, and HabitSubContentSearchHandler handles
 * the reply. The list listeners call loadHabits, stopRefresh and handleItemClick. Tapping a row
 * may join a habit through addHabit, which requires login. A detail screen that returns 999 for
 * request 3 updates the matching row. On login or logout the list is emptied and reloaded from
 * offset 0.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.CollectionListParams;
import com.torbedex.lift.http.request.DetailActionParams;
import com.torbedex.lift.http.response.IHabitAddedRes;
import com.torbedex.lift.http.response.IKeySearchRes;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.adapter.HabitAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.BackObj;
import com.torbedex.lift.view.model.bean.HabitObj;
import com.torbedex.lift.view.model.bean.TopCategory;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;

public class HabitSubContentActivity extends BaseActivity {

    PTRefreshListView listView;
    HabitAdapter adapter;
    ArrayList<HabitObj> habitList = new ArrayList<>();
    /**
     * Stays fixed for the activity's life; setupViews and every loadHabits call read it.
     */
    private TopCategory category;
    RequestHandle listHandle;
    /**
     * While non-null, further join requests are ignored.
     */
    RequestHandle addHandle;
    boolean reachedEnd;
    long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lift_content);
        // loadCategory returns true when the category is missing, so ok is its negation. Without a
        // category no views are bound and nothing loads.
        final boolean ok = !loadCategory();
        if (ok) {
            setupViews();
            loadHabits(0, true);
        }
    }


    private boolean loadCategory() {
        category = (TopCategory) TransientStore.take(45);
        return category == null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(habitList != null) {
            habitList.clear();
        }
    }

    @Override
    public void onAccountLogin() {
        if (adapter == null) return;
        // reachedEnd is cleared before loadHabits, which would otherwise skip the reload. The
        // list is emptied and redrawn first so old rows do not remain.
        reachedEnd = false;
        if (habitList != null) {
            habitList.clear();
        }
        adapter.notifyDataSetChanged();
        this.loadHabits(0, true);
        this.updateFooter();
    }

    @Override
    public void onAccountExit() {
        // Same reset and reload as on login.
        if (adapter == null) return;
        reachedEnd = false;
        if (habitList != null) {
            habitList.clear();
        }
        adapter.notifyDataSetChanged();
        this.loadHabits(0, true);
        this.updateFooter();
    }

    final void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999 && requestCode == 3) {
            // Only request 3 with result 999 is handled; with no data or no extras nothing
            // changes.
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                BackObj backObj = bundle.getParcelable("BackObj");
                final int size = habitList.size();
                // Rows are matched by Id. Status and join count are copied from BackObj, and the
                // loop stops at the first match with a single redraw.
                for (int i = 0; i < size; i++) {
                    HabitObj obj = habitList.get(i);
                    if (obj.Id.equals(backObj.Id)) {
                        obj.HabitStatus = backObj.HabitStatus;
                        obj.JoinCount = backObj.JoinCount;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * offset 0 requests the first page. Calls are ignored while a list request is outstanding or
     * reachedEnd is set.
     */
    final void loadHabits(final int offset, final boolean showProgress) {
        if (listHandle == null && !reachedEnd) {
            if (showProgress) showProgressDialog(R.string.please_wait);
            CollectionListParams params = new CollectionListParams(category.Id, offset);
            HabitSubContentSearchHandler resHandler = new HabitSubContentSearchHandler(this, IKeySearchRes.class, offset);
            listHandle = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.categorySubdivisionUrl, params, resHandler);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void setupViews() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
        tvTopTitle.setText(category.Name);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new HabitSubContentBackClickListener(this));
        listView = (PTRefreshListView) findViewById(R.id.listview);
        listView.setOnPullEventListener(new HabitSubContentRefreshListener(this));
        listView.setOnRefreshListener(new HabitSubContentReloadListener(this));
        listView.setOnItemClickListener(new HabitSubContentItemClickListener(this));
        listView.setOnLastItemVisibleListener(new HabitSubContentLoadMoreListener(this));
        listView.setOnClickMoreLis(new HabitSubContentLoadMoreClickListener(this));
        adapter = new HabitAdapter(this, habitList, new HabitSubContentTagClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Passes reachedEnd, the row count and the fixed value 15 to the footer; it does nothing
     * before setupViews creates the adapter.
     */
    protected void updateFooter() {
        if (adapter != null) {
            listView.setLoadMoreState(reachedEnd, adapter.getCount(), 15);
        }
    }

    /**
     * type is sent as the action code with the habit id; the handler also gets the row object so
     * it can update it.
     */
    private void addHabit(HabitObj obj, int type) {
        if (addHandle == null) {
            // checkLogin returning false ends the attempt before any dialog or request.
            if (!this.checkLogin()) {
                return;
            }
            showProgressDialog(R.string.please_wait);
            HabitManager manager = HabitManager.getInstance();
            DetailActionParams params = new DetailActionParams(obj.Id, type);
            HabitSubContentJoinHandler resHandler = new HabitSubContentJoinHandler(this, IHabitAddedRes.class, type, obj);
            this.addHandle = manager.getHttpClient().post(this, ApiUrls.myHabitActionUrl, params, resHandler);
        }
    }

    final void handleItemClick(int position) {
        // Positions outside the list, such as a header or footer, are ignored.
        if (position >= 0 && position < habitList.size()) {
            HabitObj obj = habitList.get(position);
            // Status 1 needs no action; 2 and 3 send different action types
            if (obj.HabitStatus != 1) {
                if (obj.HabitStatus == 2) {
                    this.addHabit(obj, 1);
                }
                else if (obj.HabitStatus == 3) {
                    this.addHabit(obj, 4);
                }
            }
        }
    }

}
