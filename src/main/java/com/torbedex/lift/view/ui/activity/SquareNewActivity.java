/*
 * Hosts a tabbed pager of SquareFragment pages, one per title in the square_tab array. Each page
 * gets its tab index under "square_tab". Loaded items reach onListLoaded, which groups them into
 * per-tab lists of same-user, same-day groups kept in cachedLists by tab index. For tab 1 it also
 * stores the newest check time under a key built from the user id.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.view.model.bean.SquareInfo;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.torbedex.lift.view.ui.fragments.SquareFragment;
import com.torbedex.lift.view.widget.GuidePage;
import com.torbedex.lift.view.widget.astuetz.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SquareNewActivity extends BaseFragmentActivity {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    String[] tabTitles;
    ArrayList<GuidePage> pages;
    /**
     * Maps tab index to that tab's groups. In each group the posts share one GenUser and one
     * shifted calendar day.
     */
    private SparseArray<ArrayList<ArrayList<SquareInfo>>> cachedLists;
    /**
     * The day-only pattern makes two times compare equal when they fall on the same date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    private void setupTabs() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new SquareBackClickListener(this));
        tabStrip = (PagerSlidingTabStrip) findViewById(android.R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Pages are built only while the list is empty, so they are not added twice.
        if (pages.size() == 0) {
            for (int i = 0; i < tabTitles.length; i++) {
                Bundle bundle = new Bundle();
                bundle.putInt("square_tab", i);
                GuidePage page = new GuidePage(tabTitles[i], SquareFragment.class, bundle);
                pages.add(page);
            }
        }
        SquareTabAdapter adapter = new SquareTabAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.selectTab(0);
    }

    /**
     * A null error means a fresh load, so the tab's groups are cleared before regrouping. After an
     * error the old groups are kept and any iList is appended to them.
     */
    public void onListLoaded(String error, ArrayList<SquareInfo> iList, int index) {
        ArrayList<ArrayList<SquareInfo>> squareInfos = getOrCreateList(index);
        if (error == null)
            squareInfos.clear();
        if (iList != null) {
            groupByDay(squareInfos, iList);
            if (index == 1) { //得到朋友圈用户
                UserSession.getInstance().resetRetryCount();
                String square_friend_time = UserSession.getInstance().getUserId() + "_TimeFriendTime";
                // The key is longer than the bare suffix only when the user id added at least one
                // character.
                if (square_friend_time.length() > "_TimeFriendTime".length()) { //id不为空
                    // Stores the CheckTime of the first post in the first group, or 0 when there
                    // are no groups.
                    if (squareInfos.size() > 0)
                        SettingsStore.getInstance().putLong(this, square_friend_time, squareInfos.get(0).get(0).CheckTime);
                    else
                        SettingsStore.getInstance().putLong(this, square_friend_time, 0L);
                }
            }
        }
    }

    /**
     * For each new post it scans the existing groups from last to first. The first group whose
     * first post has the same GenUser decides the outcome: the post joins it if the day matches,
     * and otherwise a new group is started. Older groups of that user are never checked.
     */
    public void groupByDay(ArrayList<ArrayList<SquareInfo>> mSquareInfos, ArrayList<SquareInfo> iList) {
        Date date1 = null, date2 = null;
        int squareSize = iList.size(), jsize;
        for (int i = 0; i < squareSize; i++) {
            SquareInfo squareInfo = iList.get(i);
            ArrayList<SquareInfo> jlist;
            boolean sameDayFlag = false;
            for (int j = mSquareInfos.size() - 1; j >= 0; j--) {
                jlist = mSquareInfos.get(j);
                jsize = jlist.size();
                if (jsize > 0) {
                    SquareInfo jInfo = jlist.get(0);
                    if (squareInfo.GenUser.equals(jInfo.GenUser)) { //是同一个人
                        // Both times are shifted back eight hours before formatting, so in the
                        // default zone the day changes at 08:00. For example, 07:30 and 08:30 on
                        // one date become 23:30 of the day before and 00:30, so the two posts land
                        // in separate groups.
                        if (date1 == null)
                            date1 = new Date(squareInfo.CheckTime - 3600000L * 8);
                        else
                            date1.setTime(squareInfo.CheckTime - 3600000L * 8);
                        if (date2 == null)
                            date2 = new Date(jInfo.CheckTime - 3600000L * 8);
                        else
                            date2.setTime(jInfo.CheckTime - 3600000L * 8);
                        sameDayFlag = dateFormat.format(date1).equals(dateFormat.format(date2));
                        if (sameDayFlag)
                            jlist.add(squareInfo);
                        // Stops at the user's latest group whether or not the day matched.
                        break;
                    }
                }
            }
            if (!sameDayFlag) { //没有同一人同一天的分组则新建
                jlist = new ArrayList<SquareInfo>(5);
                jlist.add(squareInfo);
                mSquareInfos.add(jlist);
            }
        }
    }

    /**
     * Relies on setupTabs having set viewPager.
     */
    public boolean isCurrentPage(int index) {
        return viewPager.getCurrentItem() == index;
    }

    /**
     * Lazily creates the tab's list, so callers always get the same instance for an index.
     */
    public ArrayList<ArrayList<SquareInfo>> getOrCreateList(int index) {
        ArrayList<ArrayList<SquareInfo>> squareInfos = cachedLists.get(index);
        if (squareInfos == null) {
            squareInfos = new ArrayList<ArrayList<SquareInfo>>();
            cachedLists.put(index, squareInfos);
        }
        return squareInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_square);
        tabTitles = getResources().getStringArray(R.array.square_tab);
        pages = new ArrayList<GuidePage>(tabTitles.length);
        // Sized to the tab count, since the keys are tab indices.
        cachedLists = new SparseArray<ArrayList<ArrayList<SquareInfo>>>(tabTitles.length);
        setupTabs();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pages != null)
            pages.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
