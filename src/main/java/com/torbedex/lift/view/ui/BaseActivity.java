/*
 * Base screen for the app's plain activities, sharing one tracked loading dialog, an app-event
 * broadcast receiver, analytics calls and a pattern-lock check. onCreate registers an
 * AppEventReceiver built with this activity as its AppEventCallback, and onDestroy unregisters it
 * and closes the dialog. The static flag CommonUtils.syncPending ties the lifecycle together:
 * onStop sets it when the app has gone to the background, onResume reads it to decide whether to
 * open LockPatternActivity, and onCreate and onBackPressed clear it. Every openActivity overload
 * funnels into one method that starts the target, closes the dialog and applies a transition.
 */
package com.torbedex.lift.view.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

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
 * 行为Activity
 */
public abstract class BaseActivity extends Activity implements AppEventCallback {
    private AppEventReceiver receiverRegistrar;
    /**
     * Simple name of the runtime subclass, read once at construction and used to prefix lifecycle
     * log lines.
     */
    private String className = getClass().getSimpleName();

    /**
     * Only one dialog is tracked; null when none is.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Cancelable by default.
     */
    public ProgressDialog showProgressDialog(int resId) {
        return showProgressDialog(getString(resId), true);
    }

    public ProgressDialog showProgressDialog(int resId, boolean cancelable) {
        return showProgressDialog(getString(resId), cancelable);
    }

    /**
     * Any tracked dialog is dismissed first, which also nulls the field, so the null check below
     * passes and the new dialog replaces the old one instead of stacking on it.
     */
    public ProgressDialog showProgressDialog(String message, boolean cancelable) {
        dismissProgressDialog();
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.showLoading(this, message, cancelable);
        }
        return progressDialog;
    }

    /**
     * 界面返回
     */
    @Override
    public void onBackPressed() {
        // Cleared so that the screen returned to is not locked by a check armed earlier.
        CommonUtils.syncPending = false;
        // Cancels the HabitManager requests held for this activity before it finishes.
        HabitManager.getInstance().cancelRequests(this);
        dismissProgressDialog();
        finish();
        ActivityTransition.applyExitTransition( this, (byte) 104);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly created screen starts with no pending lock check, even if the previous screen's
        // onStop set one. A screen recreated from saved state keeps the pending check.
        if (savedInstanceState == null) {
            CommonUtils.syncPending = false;
        }

        // 注册广播
        registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log(className + "-> onDestroy");

        // 销毁广播
        unregisterReceiver();

        dismissProgressDialog();
    }

    /**
     * Subclasses bind their views here; this class never calls it, so each subclass decides when.
     */
    protected abstract void setupViews();

    /**
     * Empty hook for subclasses to load data; nothing in this class calls it.
     */
    public void onLoadData() {
    }

    /**
     * Does nothing if the receiver was never created.
     */
    protected void unregisterReceiver() {
        if (receiverRegistrar != null) {
            receiverRegistrar.unregister();
        }
    }

    /**
     * The receiver is created once and reused; its default filter passes through
     * createReceiverFilter so a subclass can widen it before registration.
     */
    private void registerReceiver() {
        if (receiverRegistrar == null) {
            receiverRegistrar = new AppEventReceiver(this);
        }
        IntentFilter filter = receiverRegistrar.createFilter();
        receiverRegistrar.register(createReceiverFilter(filter));
    }

    /**
     * Override to add actions to the filter or replace it; the default returns it unchanged.
     */
    protected IntentFilter createReceiverFilter(IntentFilter filter) {
        return filter;
    }

    public ProgressDialog showLoadingDialog() {
        return showProgressDialog(getString(R.string.efforts_to), true);
    }

    /**
     * Nulls the field after dismissing so the next showProgressDialog builds a new dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Hides the soft keyboard for the window that holds v, using v's window token.
     */
    public void hideInputMethodManager(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public void onConnectivityChanged(ConnectionState state) {
    }

    /**
     * An app-exit event runs the back-key cleanup: requests cancelled, dialog closed, activity
     * finished.
     */
    @Override
    public void onExitApp() {
        onBackPressed();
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

    /**
     * Shows the server's ExceptionMsg only for a non-null response whose isSuccess() is false;
     * null and successful responses show nothing.
     */
    public void showResponseError(BaseResponse response) {
        if (response != null && !response.isSuccess()) {
            ToastUtils.showToast(getApplicationContext(), response.ExceptionMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(className + "-> onResume");
        MobclickAgent.onResume(this);

        // The boolean under getLockScreenKey() defaults to true, and the check goes on only when
        // it is stored false and onStop armed syncPending. With no saved pattern there is nothing
        // to unlock with, so the flag is cleared and the setting written back to true, which stops
        // later checks; otherwise LockPatternActivity opens over this screen. Example: the user
        // leaves the app (onStop sets syncPending), returns, a pattern exists, so the lock screen
        // opens.
        if (UserSession.getInstance().isLoggedIn()) {
            if (CommonUtils.syncPending && !SettingsStore.getInstance().getBoolean(this, CommonUtils.getLockScreenKey(), true)) {
                if (TextUtils.isEmpty(AccountStore.getInstance(this).getPattern(CommonUtils.getLockScreenKey()))) {
                    CommonUtils.syncPending = false;
                    SettingsStore.getInstance().putBoolean(this, CommonUtils.getLockScreenKey(), true);
                } else {
                    startActivity(new Intent(BaseActivity.this, LockPatternActivity.class));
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
        // Restores the session from the application context on a rebuilt activity, before onResume
        // runs its isLoggedIn() check.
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

        // Arms the lock only when the lock setting is stored false; syncPending becomes true if
        // AppInfoUtils reports the app in the background and false when the app is still in front,
        // as when another of its screens covers this one.
        if (UserSession.getInstance().isLoggedIn()) {
            if (!SettingsStore.getInstance().getBoolean(this, CommonUtils.getLockScreenKey(), true)) {
                CommonUtils.syncPending = AppInfoUtils.isAppBackground(this);
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so inflated views get its font handling.
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Defaults for the shorter overloads: no extras, request code 0, this screen kept, transition
     * type 4.
     */
    public void openActivity(Class<?> target) {
        this.openActivity(target, null, 0, false, (byte) 4);
    }

    public void openActivity(Class<?> target, byte type) {
        this.openActivity(target, null, 0, false,  type);
    }

    public void openActivity(Class<?> target, int requestCode) {
        this.openActivity(target, null, requestCode, false,  (byte) 4);
    }

    public void openActivity(Class<?> target, int requestCode, byte type) {
        this.openActivity(target, null, requestCode, false,  type);
    }

    public void openActivity(Class<?> target, Bundle extra) {
        this.openActivity(target, extra, 0, false,  (byte) 4);
    }

    public void openActivity(Class<?> target, Bundle extra, byte type) {
        this.openActivity(target, extra, 0, false,  type);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode) {
        this.openActivity(target, extra, requestCode, false,  (byte) 4);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode, byte type) {
        this.openActivity(target, extra, requestCode, false,  type);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode, boolean finishCurrent,
                             byte type) {
        // A null target does nothing.
        if (target != null) {
            Intent intent = new Intent(this, target);
            if (extra != null) {
                intent.putExtras(extra);
            }
            // Only a positive request code asks for a result; 0 or less starts the activity
            // plainly.
            if (requestCode > 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }

            // Order: the dialog closes after the start call, then finish() if requested, then the
            // enter transition of type.
            dismissProgressDialog();
            if (finishCurrent) {
                finish();
            }
            ActivityTransition.applyEnterTransition(this, type);
        }
    }

    /**
     * Returns true for a logged-in user; otherwise opens LoginActivity with transition type 2 and
     * returns false, so the caller should stop the action that needed a login.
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
