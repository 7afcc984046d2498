/*
 * Wires up the screen for setting a pattern. lockView sends each drawing to
 * LockPatternSetListener, firstPattern keeps the first drawing for the second try, and
 * LockPatternSetHandlerCallback handles the messages posted to handler.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.CSDotLock;
import com.torbedex.lift.view.widget.CSLockPatternView;
import com.torbedex.lift.view.widget.PatternCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置手势密码: the pattern is drawn twice (LockPatternSetListener); the small dot grid shows the
 * first drawing.
 */
public class LockPatternSetActivity extends BaseActivity {

    CSLockPatternView lockView;
    CSDotLock patternView;
    TextView tipView;
    /**
     * Final, so it is filled and cleared in place. It is never replaced and stays the same list
     * across both drawings.
     */
    final List<PatternCell> firstPattern = new ArrayList<PatternCell>();
    final Handler handler = new Handler(new LockPatternSetHandlerCallback(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_lock_pattern_set);
        setupViews();
    }

    @Override
    protected void setupViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.account_lock_set_title);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new LockPatternSetClickListener(this));
        tipView = (TextView) findViewById(R.id.tvTip);
        patternView = (CSDotLock) findViewById(R.id.dotLock);
        lockView = (CSLockPatternView) findViewById(R.id.lockView);
        // The listener is attached last, so all views are found before any drawing can reach it.
        lockView.setOnPatternListener(new LockPatternSetListener(this));
    }

    /**
     * Drawings count only while the screen is in front.
     */
    final boolean isInputEnabled() {
        // isFinishing turns true once finish() is called, so a drawing arriving while the screen
        // closes is ignored.
        return !isFinishing();
    }
}
