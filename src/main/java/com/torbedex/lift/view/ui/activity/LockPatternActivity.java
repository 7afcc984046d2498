package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.AppSessionManager;
import com.torbedex.lift.utils.AccountStore;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.CSLockPatternView;
import com.torbedex.lift.view.widget.DisplayMode;
import com.torbedex.lift.view.widget.PatternCell;

import java.util.List;

/**
 * 图案解锁: opened over the current screen when the app comes back from the background. The
 * stored pattern unlocks it; after the last wrong try, or on "forgot", the user logs in again
 * with the account.
 */
public class LockPatternActivity extends BaseActivity {

    CSLockPatternView patternView;
    final Handler handler = new Handler(new LockPatternHandlerCallback(this));
    int remainingTries = 5;
    /**
     * True for two seconds after the first back press; a second press then leaves the app.
     */
    boolean busy;
    private TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern);
        setupViews();
    }

    @Override
    protected void setupViews() {
        tvTip = (TextView) findViewById(R.id.tvTip);
        patternView = (CSLockPatternView) findViewById(R.id.lockView);
        patternView.setOnPatternListener(new LockPatternListener(this));
        findViewById(R.id.tvForgetPass).setOnClickListener(new LockPatternClickListener(this));
    }

    final boolean verifyPattern(List<PatternCell> cells) {
        String stored = AccountStore.getInstance(this).getPattern(CommonUtils.getLockScreenKey());
        if (!TextUtils.isEmpty(stored) && stored.equals(CSLockPatternView.patternToString(cells))) {
            return true;
        }
        // The caller counts this try down after the check.
        patternView.setDisplayMode(DisplayMode.Wrong);
        tvTip.setText(getString(R.string.account_lock_wrong, Math.max(remainingTries - 1, 0)));
        handler.sendEmptyMessageDelayed(0, 800L);
        return false;
    }

    /**
     * true: the pattern was right and this screen goes away. false: this user's pattern is
     * cleared (as if none was set), the session ends and the login screen opens.
     */
    final void showAccountLogin(boolean unlocked) {
        CommonUtils.syncPending = false;
        if (!unlocked) {
            AccountStore.getInstance(this).putString(CommonUtils.getLockScreenKey(), "");
            AppSessionManager.getInstance().logout(this);
            sendBroadcast(new Intent("global_account_exit"));
            openActivity(LoginActivity.class, (byte) 2);
        }
        finish();
    }

    @Override
    protected void onResume() {
        // This screen itself never asks for the pattern again.
        CommonUtils.syncPending = false;
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back must not uncover the locked screen: the first press warns, the second leaves.
        if (busy) {
            AppSessionManager.getInstance().exitApp(this);
        } else {
            busy = true;
            ToastUtils.showToastRes(this, R.string.account_press_again_exit);
            handler.postDelayed(new LockPatternResetTask(this), 2000L);
        }
    }

    @Override
    public void onExitApp() {
        finish();
    }
}
