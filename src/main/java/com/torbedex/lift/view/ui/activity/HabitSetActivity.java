/*
 * Settings screen for one of the user's habits, taken from TransientStore slot 44. If that slot
 * holds no HabitMyself, the screen closes at once. It shows whether an alarm is set for the habit,
 * using HabitAlarmDao, and the habit's privacy level. A toggle for the "newhabit_setting_disabled"
 * flag is kept in SettingsStore. Child screens opened as requests 5 and 6 refresh the alarm or
 * privacy text when they return 999, and back always reports 999 to the caller.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.SettingsStore;

public class HabitSetActivity extends BaseActivity {

    private TextView remindView;
    private TextView habitTimeView;
    private TextView privacyView;

    HabitMyself habit;
    /**
     * Mirror of the stored "newhabit_setting_disabled" flag; it drives the remind view's selected
     * state.
     */
    boolean newHabitDisabled;
    private View.OnClickListener clickListener = new HabitSetClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999) {
            if (requestCode == 5) {
                updateAlarmText();
            } else if (requestCode == 6) {
                // The privacy text is rebuilt from habit.Privacy, so the child screen must have
                // changed that same object for a new value to show.
                updatePrivacyText();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any open dialog is closed before finishing so it does not outlive the activity.
        dismissProgressDialog();
        // Result 999 is sent whether or not anything changed.
        HabitSetActivity.this.setResult(999);
        HabitSetActivity.this.finish();
        ActivityTransition.applyExitTransition(this, (byte) 102);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_set);
        Object habitMySelf = TransientStore.take(44);
        if (habitMySelf == null || !(habitMySelf instanceof HabitMyself)) {
            // It returns before setupViews, so no view is bound or updated.
            finish();
            return;
        }
        habit = (HabitMyself) habitMySelf;
        setupViews();
        // The alarm and privacy texts are filled at start. The alarm text is refreshed again once
        // request 5 returns 999.
        updateAlarmText();
        updatePrivacyText();
    }


    private void updateAlarmText() {
        // Looked up by habit Id; the text only says whether an alarm exists, not its time.
        final boolean has = HabitAlarmDao.hasAlarmForHabit(this.getApplicationContext(), habit.Id);
        if (has) {
            habitTimeView.setText(R.string.hava_set);
        } else {
            habitTimeView.setText(R.string.not_set);
        }
    }

    private void updatePrivacyText() {
        // 0, 1 and 2 map to everyone, friends and only me; any other value leaves the text
        // unchanged.
        if (habit.Privacy == 0) {
            privacyView.setText(R.string.open_to_all);
        } else if (habit.Privacy == 1) {
            privacyView.setText(R.string.open_to_friends);
        } else if (habit.Privacy == 2) {
            privacyView.setText(R.string.just_me);
        }
    }


    @Override
    protected void setupViews() {
        findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
        findViewById(R.id.btnConfirm).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout1).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout2).setOnClickListener(clickListener);
        remindView = (TextView) findViewById(R.id.tvRemind);
        remindView.setOnClickListener(clickListener);
        habitTimeView = (TextView) findViewById(R.id.tvTime);
        privacyView = (TextView) findViewById(R.id.tvCheck);
        // Reads false when the key was never stored. The view's selected state is applied here and
        // by updateRemindState.
        newHabitDisabled = SettingsStore.getInstance().getBooleanOrFalse(this, "newhabit_setting_disabled");
        remindView.setSelected(newHabitDisabled);
    }

    /**
     * Applies the current newHabitDisabled value to the view and also writes it to SettingsStore.
     */
    final void updateRemindState() {
        remindView.setSelected(newHabitDisabled);
        SettingsStore.getInstance().putBoolean(this, "newhabit_setting_disabled", newHabitDisabled);
    }
}
