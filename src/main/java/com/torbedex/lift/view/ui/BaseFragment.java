/*
 * Base fragment offering the same helpers as the base activities: a tracked loading dialog,
 * response-error toasts, a login check and openActivity overloads. The helpers act on
 * getActivity(), and openActivity needs that host to be a BaseFragmentActivity. It registers no
 * receiver and runs no lock check; its lifecycle overrides only log.
 */
package com.torbedex.lift.view.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.DebugLog;
import com.torbedex.lift.utils.LoadingDialogs;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.ui.activity.LoginActivity;

/**
 * 行为Fragment
 */
public class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, used in lifecycle logs.
     */
    private String className = getClass().getSimpleName();

    /**
     * Public, so callers can read or replace it; dismissProgressDialog closes whatever dialog it
     * holds.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Dismisses any tracked dialog before showing a new one on the host activity, so only the
     * latest is tracked.
     */
    private ProgressDialog showProgressDialog(String message, boolean cancelable) {
        dismissProgressDialog();
        progressDialog = LoadingDialogs.showLoading(getActivity(), message, cancelable);
        return progressDialog;
    }


    /**
     * getString needs the fragment attached to its host.
     */
    public ProgressDialog showProgressDialog(int resId, boolean cancelable) {
        return showProgressDialog(getString(resId), cancelable);
    }

    /**
     * Toasts ExceptionMsg only for a non-null failed response, with the host activity as context.
     */
    public void showResponseError(BaseResponse response) {
        if (response != null && !response.isSuccess()) {
            ToastUtils.showToast(getActivity(), response.ExceptionMsg);
        }
    }

    /**
     * Shorter overloads fill in no extras, request code 0, the host kept and transition type 4.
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
        this.openActivity(target, null, requestCode, false, type);
    }

    public void openActivity(Class<?> target, Bundle extra) {
        this.openActivity(target, extra, 0, false, (byte) 4);
    }

    public void openActivity(Class<?> target, Bundle extra, byte type) {
        this.openActivity(target, extra, 0, false, type);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode) {
        this.openActivity(target, extra, requestCode, false,  (byte) 4);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode, byte type) {
        this.openActivity(target, extra, requestCode, false, type);
    }

    public void openActivity(Class<?> target, Bundle extra, int requestCode, boolean finishCurrent, byte type) {
        // If getActivity() is not a BaseFragmentActivity, this cast throws ClassCastException. A null result
        // passes the cast and the method then does nothing.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (target != null && activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, target);
            if (extra != null) {
                intent.putExtras(extra);
            }
            if (requestCode > 0) {
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
            dismissProgressDialog();
            // finishCurrent finishes the whole host activity, not only this fragment.
            if (finishCurrent) {
                activity.finish();
            }
            ActivityTransition.applyEnterTransition(activity, type);
        }
    }

    /**
     * True when logged in; otherwise opens LoginActivity with transition type 2 and returns false.
     */
    public boolean checkLogin() {
        boolean result = true;
        if (!UserSession.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class, (byte) 2);
            result = false;
        }
        return result;
    }


    public void showLoadingDialog(int resId) {
        // Returns silently when getActivity() is null. showProgressDialog(int, boolean) makes no such check.
        if (getActivity() != null) {
            showProgressDialog(getString(resId), true);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Called when this fragment's page comes into view in its host's pager.
     */
    public void onShow() {
    }

    /**
     * Nulls the field after dismissing so a later show creates a fresh dialog.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.log(className + "-> onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.log(className + "-> onDestroy");
    }

}
