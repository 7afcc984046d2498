package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * 手势密码: switches the pattern lock on and off and leads to drawing a new pattern.
 */
public class LockPatternPreActivity extends BaseActivity {

    /**
     * Holds the stored flag under getLockScreenKey(), which is true while the lock is off;
     * LockPatternPreClickListener flips it and stores it back.
     */
    boolean lockEnabled;
    private View switchLockPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern_pre);
        setupViews();
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.account_lock_title);
        View.OnClickListener clickListener = new LockPatternPreClickListener(this);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.tvReset).setOnClickListener(clickListener);
        switchLockPattern = findViewById(R.id.switchLockPattern);
        switchLockPattern.setOnClickListener(clickListener);
        refreshSwitch();
    }

    /**
     * Reads the stored flag; the switch is selected while the lock is on.
     */
    final void refreshSwitch() {
        lockEnabled = SettingsStore.getInstance().getBoolean(this, CommonUtils.getLockScreenKey(), true);
        switchLockPattern.setSelected(!lockEnabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 50 is the reset; 999 means a new pattern was saved, which also turns the lock on.
        if (requestCode == 50 && resultCode == 999) {
            refreshSwitch();
        }
    }
}
