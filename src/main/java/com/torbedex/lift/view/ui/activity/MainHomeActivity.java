package com.torbedex.lift.view.ui.activity;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gohkd.lift.R;
import com.loopj.android.http.RequestHandle;
import com.torbedex.lift.AppSessionManager;
import com.torbedex.lift.LoginManager;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.ConnectionState;
import com.torbedex.lift.http.request.BaseParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.http.response.ICheckNotityRes;
import com.torbedex.lift.http.response.IHabiParticipationRes;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.torbedex.lift.view.ui.fragments.DiscoveryFragment;
import com.torbedex.lift.view.ui.fragments.MoreFragment;
import com.torbedex.lift.view.ui.fragments.ParticipationFragment;
import com.torbedex.lift.view.ui.fragments.PersonalFragment;
import com.umeng.update.UmengUpdateAgent;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Home screen: four tabs (my habits, discovery, me, more), the load of my habits, the 30 s poll
 * for new items and the upload of offline check-ins and habit order.
 */
public class MainHomeActivity extends BaseFragmentActivity {

    /** Notified when a habit list arrives from the server. */
    interface HabitListener {
        void onHabitsLoaded();
    }

    final String[] tabTags = {"participation", "discovery", "personal", "more"};
    private final Class<?>[] tabFragments = {ParticipationFragment.class, DiscoveryFragment.class,
            PersonalFragment.class, MoreFragment.class};
    // The tab views in tabTags order; the discovery tab holds its label and a badge
    private final int[] tabViews = {R.id.view_1, R.id.relativeLayout1, R.id.view_3, R.id.view_4};
    private final int[] tabLabels = {R.id.view_1, R.id.tvTabDiscovery, R.id.view_3, R.id.view_4};
    // Found before the tabs' fragments add views under the same ids
    private final View[] tabs = new View[4];
    private final TextView[] labels = new TextView[4];
    TabController tabController;
    final Handler handler = new Handler(new MainHomeHandlerCallback(this));
    final Runnable checkRunnable = new MainHomeCheckRunnable(this);
    private final Runnable resetTask = new MainHomeResetTask(this);
    final TagAliasCallback tagAliasCallback = new MainHomeTagAliasCallback(this);
    private final ArrayList<HomeActionCallback> callbacks = new ArrayList<HomeActionCallback>();
    HabitListener habitListener;
    RequestHandle habitRequest;
    RequestHandle notityRequest;
    RequestHandle offlineRequest;
    /** Set once the server's habit list has been loaded into HabitManager. */
    public boolean habitsReady;
    /** True while this screen is paused. */
    public boolean isHidden;
    /** True while the reminder dialog is shown. */
    public boolean remindEnabled;
    /** True for 2 s after the first back press; a second press then exits. */
    boolean requestPending;

    /** Shows one tab's fragment and hides the others; fragments are created on first show. */
    class TabController {
        void select(String tag) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; i < tabTags.length; i++) {
                Fragment fragment = manager.findFragmentByTag(tabTags[i]);
                if (!tabTags[i].equals(tag)) {
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                } else if (fragment == null) {
                    transaction.add(R.id.frameLayout,
                            Fragment.instantiate(MainHomeActivity.this, tabFragments[i].getName()), tag);
                } else {
                    transaction.show(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /** The server returns the habits in their saved order: the first one gets the highest sort. */
    static void cacheHabits(ArrayList<HabitMyself> habits) {
        setHabitOrder(habits);
    }

    /** Gives the habits sort values by list position, the first the highest. */
    public static void setHabitOrder(ArrayList<HabitMyself> habits) {
        if (habits != null) {
            for (int i = 0, count = habits.size(); i < count; i++) {
                habits.get(i).sort = count - i;
            }
        }
    }

    public void setHomeActionCallback(HomeActionCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isOnline() {
        return ApiUrls.ConnectionState == ConnectionState.CONNECTED;
    }

    public boolean isLoadingData() {
        return habitRequest != null || offlineRequest != null;
    }

    /** True when the session is logged in or a login with the stored account is under way. */
    public boolean isLoggedInOrLoggingIn() {
        return isLogin() || LoginManager.getInstance().isLoggingIn();
    }

    /** Logs in again with the stored account (restored sessions only hold the user id). */
    public void showLogin() {
        if (UserSession.getInstance().hasUserId() && !isLoggedInOrLoggingIn()) {
            LoginManager.getInstance().login(this);
        }
    }

    public void showRemind(boolean show) {
        remindEnabled = show;
        if (show) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.home_remind)
                    .setPositiveButton(R.string.home_remind_ok, new MainHomeDialogClickListener(this)).create();
            dialog.setOnDismissListener(d -> remindEnabled = false);
            dialog.show();
        }
    }

    /** A record of a habit that I no longer hold. */
    public void showHabitNotFound(boolean show) {
        if (show) {
            showToast(R.string.home_habit_not_found);
        }
    }

    /**
     * Loads my habits from the server. Pending offline changes are uploaded first; a successful
     * upload loads again (message 1).
     */
    public void loadHabits(boolean force) {
        if (!UserSession.getInstance().hasUserId() || habitRequest != null || (habitsReady && !force)) {
            return;
        }
        if (HabitManager.getInstance().hasSortData(this)) {
            uploadOffline();
            return;
        }
        habitRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.myHabitListUrl,
                new BaseParams(), new MainHomeHabitHandler(this, IHabiParticipationRes.class));
    }

    /** Tries the load again in 30 s. */
    void reloadHabits() {
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 30000L);
    }

    void uploadOffline() {
        HabitManager manager = HabitManager.getInstance();
        if (offlineRequest != null || !manager.hasSortData(this)) {
            return;
        }
        JSONArray[] arrays = CommonUtils.buildSyncArrays(this, manager.getOffLineChecks());
        BaseParams params = new BaseParams();
        params.put("Checks", String.valueOf(arrays[0]));
        if (arrays[1] != null) {
            params.put("Sorts", arrays[1].toString());
        }
        offlineRequest = manager.getHttpClient().post(this, ApiUrls.syncOfflineUrl, params,
                new MainHomeOfflineHandler(this, BaseResponse.class));
    }

    /**
     * Sends the new-items poll unless one is under way. True when a request is out: its handler
     * schedules the next poll.
     */
    boolean isCheckComplete() {
        if (notityRequest == null) {
            String userId = UserSession.getInstance().getUserId();
            BaseParams params = new BaseParams();
            params.put("TimeFriendTime", String.valueOf(SettingsStore.getInstance().getLong(this, userId + "_TimeFriendTime")));
            params.put("TimeRelevant", String.valueOf(SettingsStore.getInstance().getLong(this, userId + "_TimeRelevant")));
            notityRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.checkNotifyUrl,
                    params, new MainHomeNotityHandler(this, ICheckNotityRes.class));
        }
        return notityRequest != null;
    }

    /** New friends' posts and new messages become the discovery badges. */
    void handleCheckNotity(ICheckNotityRes.CheckNotity value) {
        if (value != null) {
            UserSession.getInstance().setRetryCount(value.FriendCount);
            UserSession.getInstance().setMaxRetries(value.RelevantCount);
            updateBadge();
            for (HomeActionCallback callback : new ArrayList<HomeActionCallback>(callbacks)) {
                callback.onProgress(0);
            }
        }
    }

    private void updateBadge() {
        UserSession session = UserSession.getInstance();
        boolean show = session.getRetryCount() > 0 || session.getMaxRetries() > 0;
        findViewById(R.id.viewBadge).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Every tab refreshes from the local store. */
    void refreshUi() {
        for (HomeActionCallback callback : new ArrayList<HomeActionCallback>(callbacks)) {
            callback.onCancel();
        }
    }

    void tintTabs(String tabId) {
        for (int i = 0; i < tabTags.length; i++) {
            boolean selected = tabTags[i].equals(tabId);
            tabs[i].setSelected(selected);
            labels[i].setTextColor(getResources().getColor(
                    selected ? R.color.home_tab_on : R.color.home_tab_off));
        }
    }

    @Override
    protected IntentFilter createReceiverFilter(IntentFilter filter) {
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("global_data_update");
        return filter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_home);
        View.OnClickListener tabListener = new MainHomeClickListener(this);
        for (int i = 0; i < tabViews.length; i++) {
            tabs[i] = findViewById(tabViews[i]);
            tabs[i].setOnClickListener(tabListener);
            labels[i] = (TextView) findViewById(tabLabels[i]);
        }
        tabController = new TabController();
        tintTabs(tabTags[0]);
        tabController.select(tabTags[0]);
        UmengUpdateAgent.setUpdateListener(new MainHomeUpdateListener(this));
        UmengUpdateAgent.update(this);
        UserSession session = UserSession.getInstance();
        session.restoreSession(getApplicationContext());
        if (session.isLoggedIn()) {
            handler.sendEmptyMessage(2);
        } else if (session.hasUserId()) {
            LoginManager.getInstance().login(this);
        }
        handler.post(checkRunnable);
    }

    /** After a login: push alias, a fresh habit load, the poll and every tab reloaded. */
    @Override
    public void onAccountLogin() {
        JPushInterface.setAliasAndTags(getApplicationContext(), UserSession.getInstance().getUserId(), null,
                tagAliasCallback);
        habitsReady = false;
        loadHabits(true);
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
        for (HomeActionCallback callback : new ArrayList<HomeActionCallback>(callbacks)) {
            callback.onStarted();
        }
    }

    @Override
    public void onAccountExit() {
        habitsReady = false;
        handler.removeCallbacks(checkRunnable);
        updateBadge();
        for (HomeActionCallback callback : new ArrayList<HomeActionCallback>(callbacks)) {
            callback.onFinish();
        }
    }

    @Override
    public void onConnectivityChanged(ConnectionState state) {
        if (state == ConnectionState.CONNECTED) {
            uploadOffline();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isHidden = false;
        updateBadge();
        refreshUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isHidden = true;
    }

    @Override
    public void onBackPressed() {
        if (requestPending) {
            AppSessionManager.getInstance().exitApp(this);
        } else {
            requestPending = true;
            showToast(R.string.home_press_again_exit);
            handler.postDelayed(resetTask, 2000L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        callbacks.clear();
    }
}
