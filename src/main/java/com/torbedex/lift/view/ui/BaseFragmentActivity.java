/*
 * Fragment-capable counterpart of BaseActivity, with the same tracked dialog, AppEventReceiver
 * registration, analytics calls and pattern-lock check built on CommonUtils.syncPending. onStop
 * arms the flag when the app goes to the background, onResume consumes it, and onCreate and
 * onBackPressed clear it. BaseFragment.openActivity casts its host to this class, so fragments
 * using it need such a host. Here an app-exit event finishes the screen directly, and
 * onBackPressed leaves any open dialog for onDestroy to close.
 */
package com.torbedex.lift.view.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.ConnectionState;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.AccountStore;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.AppInfoUtils;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.DebugLog;
import com.torbedex.lift.utils.LoadingDialogs;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.listener.AppEventCallback;
import com.torbedex.lift.view.listener.AppEventReceiver;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.activity.LockPatternActivity;
import com.torbedex.lift.view.ui.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 行为FragmentActivity
 */
public class BaseFragmentActivity extends FragmentActivity implements AppEventCallback {
    /**
     * Created on first registration and reused; unregistered in onDestroy.
     */
    private AppEventReceiver receiverRegistrar;
    /**
     * Single tracked dialog; null when none is tracked.
     */
    private ProgressDialog progressDialog;

    /**
     * Simple name of the runtime subclass, used to prefix log lines.
     */
    private String className = getClass().getSimpleName();

    public ProgressDialog showProgressDialog(int resId, boolean cancelable) {
        return showProgressDialog(getString(resId), cancelable);
    }

    /**
     * Closes any tracked dialog before showing the new one, so only the latest is tracked.
     */
    public ProgressDialog showProgressDialog(String message, boolean cancelable) {
        dismissProgressDialog();
        progressDialog = LoadingDialogs.showLoading(this, message, cancelable);
        return progressDialog;
    }

    protected void unregisterReceiver() {
        if (receiverRegistrar != null) {
            receiverRegistrar.unregister();
        }
    }

    /**
     * Builds the receiver with this activity as its callback, then passes its default filter
     * through createReceiverFilter before registering.
     */
    private void registerReceiver() {
        if (receiverRegistrar == null) {
            receiverRegistrar = new AppEventReceiver(this);
        }
        IntentFilter filter = receiverRegistrar.createFilter();
        receiverRegistrar.register(createReceiverFilter(filter));
    }

    /**
     * Hook for subclasses to change the filter; the default keeps it as is.
     */
    protected IntentFilter createReceiverFilter(IntentFilter filter) {
        return filter;
    }

    public void showToast(int resId){
        ToastUtils.showToastRes(this, resId);
    }

    @Override
    public void onConnectivityChanged(ConnectionState state) {
    }

    /**
     * Finishes without the back-key cleanup: no request cancel, no cleared flag, no exit
     * transition.
     */
    @Override
    public void onExitApp() {
        finish();
    }

    @Override
    public void onAccountExit() {
    }

    @Override
    public void onAccountLogin() {
    }

    @Override
    public void onMessageCallback(int messageType, Bundle data) {
    }

    public void showResponseError(BaseResponse response) {
        // Toasts only for a non-null response whose isSuccess() is false.
        if (response != null && !response.isSuccess()) {
            ToastUtils.showToast(this, response.ExceptionMsg);
        }
    }

    /**
     * Plain start: no extras, request code 0, this screen kept.
     */
    public void openActivity(Class<?> target, byte type) {
        this.openActivity(target, null, 0, false, type);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode, boolean finishCurrent, byte type) {
        // A null target does nothing. A positive requestCode starts for a result, 0 or less starts
        // plainly; then the dialog closes, this screen finishes if finishCurrent, and the enter
        // transition of type is applied.
        if (target != null) {
            Intent intent = new Intent();
            intent.setClass(this, target);
            if (extra != null) {
                intent.putExtras(extra);
            }
            if (requestCode > 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
            dismissProgressDialog();
            if (finishCurrent) {
                finish();
            }
            ActivityTransition.applyEnterTransition(this, type);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate so events reach this screen from creation until
        // onDestroy.
        registerReceiver();

        // A newly created screen starts with no pending lock check, whatever the previous screen's
        // onStop left. A screen recreated from saved state keeps the pending check.
        if (savedInstanceState == null) {
            CommonUtils.syncPending = false;
        }
    }

    public ProgressDialog showProgressDialog(int resId) {
        return showProgressDialog(getString(resId), true);
    }

    public ProgressDialog showLoadingDialog() {
        // Cancelable loading dialog with the R.string.efforts_to message.
        return showProgressDialog(getString(R.string.efforts_to), true);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and closes any dialog still open, including one onBackPressed
        // left.
        unregisterReceiver();

        dismissProgressDialog();
    }

    @Override
    public void onBackPressed() {
        // Cleared so the screen returned to is not locked by a check armed earlier.
        CommonUtils.syncPending = false;

        // Cancels HabitManager requests held for this activity before it finishes.
        HabitManager.getInstance().cancelRequests(this);
        finish();
        ActivityTransition.applyExitTransition(this, (byte) 104);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(className + "-> onResume");
        MobclickAgent.onResume(this);

        // For a logged-in user with syncPending armed and the lock setting stored false: a missing
        // pattern clears the flag and writes the setting back to true, stopping later checks; a
        // saved pattern opens LockPatternActivity over this screen with transition type 0.
        if (UserSession.getInstance().isLoggedIn()) {
            if (CommonUtils.syncPending && !SettingsStore.getInstance().getBoolean(this,CommonUtils.getLockScreenKey(),true)) {
                if (TextUtils.isEmpty(AccountStore.getInstance(this).getPattern(CommonUtils.getLockScreenKey()))) {
                    CommonUtils.syncPending = false;
                    SettingsStore.getInstance().putBoolean(this, CommonUtils.getLockScreenKey(), true);
                } else {
                    startActivity(new Intent(BaseFragmentActivity.this, LockPatternActivity.class));
                    ActivityTransition.applyEnterTransition(this, (byte) 0);
                    DebugLog.log(className + " 图案锁定当前界面");
                }
            } else {
                DebugLog.log(className + " 图案锁未开启");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the session on a rebuilt activity before onResume runs its logged-in check.
        UserSession.getInstance().restoreSession(getApplicationContext());
    }


    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.log(className + "-> onPause");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        DebugLog.log(className + "-> onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.log(className + "-> onStop");


        // Arms the lock only when the lock setting is stored false: syncPending becomes true when
        // AppInfoUtils reports the app in the background, false when the app is still in front.
        if (UserSession.getInstance().isLoggedIn()) {
            if (!SettingsStore.getInstance().getBoolean(this, CommonUtils.getLockScreenKey(), true)) {
                CommonUtils.syncPending = AppInfoUtils.isAppBackground(this);
            }
        }

    }

    /**
     * True when logged in; otherwise opens LoginActivity with transition type 2 and returns false,
     * so the caller should stop.
     */
    public boolean checkLogin() {
        boolean result = true;
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class, (byte) 2);
            result = false;
        }
        return result;
    }
}
