/*
 * Lists one habit's alarms from HabitAlarmDao and keeps the database, the adapter and the habit's
 * alarm flag in step. Each delete, add or edit writes to HabitAlarmDao and updates the adapter,
 * then sets the habit's flag to 1 if any alarm in the adapter is enabled, else 0. New alarms come
 * back on request 42 and take the id that addAlarm returns; edits come back on request 41 and are
 * applied to the row held in editPosition.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.adapter.AlarmAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;

/**
 * 习惯提醒列表 (DetailId, DetailName): 列出该习惯的提醒, 新增(42)/编辑(41)的结果写入habit_alarms.
 * 返回时结果999, 详情页据此刷新提醒时间.
 */
public class AlertNewActivity extends BaseActivity {

	String habitId;
	String habitName;
	AlarmAdapter alarmAdapter;
	/**
	 * -1 means no row is being edited; a request-41 result is ignored while it holds -1, and it
	 * goes back to -1 once an edit is saved.
	 */
	int editPosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_new);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			habitId = extras.getString("DetailId");
			habitName = extras.getString("DetailName");
		}
		// Without a habit id there are no alarms to look up, so the screen closes.
		if (TextUtils.isEmpty(habitId)) {
			finish();
			return;
		}
		setupViews();
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.habit_remind);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new AlertNewClickListener(this));
		alarmAdapter = new AlarmAdapter(HabitAlarmDao.getAlarmsForHabit(getApplicationContext(), habitId));
		alarmAdapter.setItemListener(new AlertNewItemListener(this));
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(alarmAdapter);
	}

	final void deleteAlarm(int position) {
		Alarm alarm = alarmAdapter.removeAlarm(position);
		// A null from removeAlarm skips both the database delete and the flag update.
		if (alarm != null) {
			HabitAlarmDao.deleteAlarm(getApplicationContext(), alarm.alarmId);
			HabitManager.getInstance().setAlarm(getApplicationContext(), habitId,
					Alarm.hasEnabled(alarmAdapter.getAlarms()) ? 1 : 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, or one without an Alarm, leaves the list and the database unchanged.
		if (resultCode != 999 || data == null) {
			return;
		}
		Alarm alarm = data.getParcelableExtra("Alarm");
		if (alarm == null) {
			return;
		}
		if (requestCode == 42) {
			// The database id is stored on the alarm before it is listed, so a later delete can
			// pass alarm.alarmId.
			alarm.alarmId = HabitAlarmDao.addAlarm(getApplicationContext(), alarm);
			alarmAdapter.addAlarm(alarm);
		} else if (requestCode == 41 && editPosition >= 0) {
			HabitAlarmDao.saveAlarm(getApplicationContext(), alarm);
			alarmAdapter.setAlarm(editPosition, alarm);
			editPosition = -1;
		}
		HabitManager.getInstance().setAlarm(getApplicationContext(), habitId,
				Alarm.hasEnabled(alarmAdapter.getAlarms()) ? 1 : 0);
	}

	@Override
	public void onBackPressed() {
		// 999 is set on every back press, so the caller refreshes whether or not anything changed.
		setResult(999);
		super.onBackPressed();
	}
}
