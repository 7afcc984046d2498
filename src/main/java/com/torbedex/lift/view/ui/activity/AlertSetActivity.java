/*
 * Edits one Alarm in place: the time from a picker dialog, the repeat days, the ring and the
 * remark, with each shown view redrawn by a refresh method from the alarm's fields. Day and ring
 * choices are plain TextViews sharing one id per kind, each carrying its index as a tag under that
 * id, which the refresh methods read back. Ring choices are split into ViewPager pages of five,
 * with a dot indicator set to the opened page. Picking a ring plays it from the app's assets
 * through one MediaPlayer, which is released before each new sound, on error and in onPause.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.torbedex.lift.alarm.HabitAlarmDao;
import com.torbedex.lift.utils.alarm.Alarm;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.torbedex.lift.view.widget.CSDotMulti;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * 新增(HabitId, HabitName)或编辑(另带 Alarm)一个提醒：时间、重复的星期、铃声、备注。
 * 保存时结果999，"Alarm" 为编辑后的闹铃，由 AlertNewActivity 写入 habit_alarms
 */
public class AlertSetActivity extends BaseFragmentActivity {

	/** 每页铃声数 */
	private static final int RINGS_PER_PAGE = 5;
	/** 星期按周一至周日显示，值为 Alarm 的星期位 */
	private static final int[] DAY_ORDER = { 1, 2, 3, 4, 5, 6, 0 };

	Alarm alarm;
	EditText remarkInput;
	/** 可选的提示方式：0 不响铃，1-9 为 Alarm.getMusicPath 的铃声 */
	final int[] alertActs = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
	final ArrayList<LinearLayout> pageLayouts = new ArrayList<LinearLayout>();
	CSDotMulti pageIndicator;
	private final ArrayList<TextView> dayViews = new ArrayList<TextView>();
	private final ArrayList<TextView> remindViews = new ArrayList<TextView>();
	private MediaPlayer player;
	private final View.OnClickListener clickListener = new AlertSetClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert_set);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			alarm = extras.getParcelable("Alarm");
			// An "Alarm" extra wins; the habit id is used only when none is given, and with
			// neither the screen closes.
			if (alarm == null && !TextUtils.isEmpty(extras.getString("HabitId"))) {
				alarm = new Alarm(extras.getString("HabitId"), extras.getString("HabitName"));
			}
		}
		if (alarm == null) {
			finish();
			return;
		}
		setupViews();
	}

	private void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
		findViewById(R.id.tvTime).setOnClickListener(clickListener);
		remarkInput = (EditText) findViewById(R.id.etInput);
		remarkInput.setText(alarm.remark);

		// getShortWeekdays puts Sunday at index 1, so Alarm day bit d uses index d + 1: Monday's
		// bit 1 reads index 2 and Sunday's bit 0 reads index 1.
		String[] weekdays = new DateFormatSymbols().getShortWeekdays();
		LinearLayout daysLayout = (LinearLayout) findViewById(R.id.llDays);
		for (int day : DAY_ORDER) {
			TextView dayView = newItemView(R.id.tvDay, day, weekdays[day + 1]);
			daysLayout.addView(dayView, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			dayViews.add(dayView);
		}

		LinearLayout page = null;
		for (int i = 0; i < alertActs.length; i++) {
			// A new page starts at every fifth ring, so ten choices make two pages, indexes 0-4
			// and 5-9.
			if (i % RINGS_PER_PAGE == 0) {
				page = new LinearLayout(this);
				page.setOrientation(LinearLayout.HORIZONTAL);
				pageLayouts.add(page);
			}
			// The tag holds the index into alertActs, not the alert value; refreshRemindViews maps
			// it back.
			TextView remindView = newItemView(R.id.tvRemind, i, Alarm.getRingName(this, alertActs[i]));
			page.addView(remindView, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.MATCH_PARENT, 1));
			remindViews.add(remindView);
		}
		pageIndicator = (CSDotMulti) findViewById(R.id.layout_circle_images);
		pageIndicator.setCount(pageLayouts.size());
		ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
		pager.setAdapter(new AlertSetPagerAdapter(this));
		pager.addOnPageChangeListener(new AlertSetPageChangeListener(this));
		int current = 0;
		// Opens the page holding the alarm's ring: alertAct 7 sits at index 7, giving page 7 / 5 =
		// 1; a value not in alertActs leaves page 0.
		for (int i = 0; i < alertActs.length; i++) {
			if (alertActs[i] == alarm.alertAct) {
				current = i / RINGS_PER_PAGE;
			}
		}
		pager.setCurrentItem(current);
		pageIndicator.setFocusIndex(current);

		refreshTime();
		refreshDays();
		refreshRemindViews();
	}

	/** 星期与铃声的选项：同一 id，位置记在该 id 的 tag 上 */
	private TextView newItemView(int id, int position, CharSequence text) {
		TextView view = new TextView(this);
		view.setId(id);
		// A keyed tag needs a resource id as key, which these view ids are.
		view.setTag(id, position);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setOnClickListener(clickListener);
		return view;
	}

	/** 选中项反色显示 */
	private void showSelected(TextView view, boolean selected) {
		view.setSelected(selected);
		view.setBackgroundColor(getResources().getColor(selected ? R.color.oneColor : R.color.sixColor));
		view.setTextColor(getResources().getColor(selected ? R.color.sixColor : R.color.text_main));
	}

	final void refreshTime() {
		((TextView) findViewById(R.id.tvTime)).setText(alarm.formatTime());
	}

	final void refreshDays() {
		for (TextView view : dayViews) {
			showSelected(view, alarm.isDaySet((Integer) view.getTag(R.id.tvDay)));
		}
	}

	final void refreshRemindViews() {
		for (TextView view : remindViews) {
			showSelected(view, alertActs[(Integer) view.getTag(R.id.tvRemind)] == alarm.alertAct);
		}
	}

	final void showTimePicker() {
		// The dialog opens on the alarm's current time, in 24-hour form when
		// HabitAlarmDao.is24Hour says so.
		TimePickerDialog.newInstance(new AlertSetTimeSetListener(this), alarm.hour, alarm.minutes,
				HabitAlarmDao.is24Hour(this)).show(getSupportFragmentManager(), "timepicker");
	}

	/** 试听所选铃声，不响铃时停止试听 */
	final void applyAlertAct(int alertAct) {
		// Any earlier preview is released first, so at most one player exists.
		stopPlayer();
		String path = Alarm.getMusicPath(alertAct);
		if (TextUtils.isEmpty(path)) {
			return;
		}
		try {
			AssetFileDescriptor afd = getAssets().openFd(path);
			player = new MediaPlayer();
			player.setOnErrorListener(new AlertSetMediaErrorListener(this));
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// The player no longer needs the descriptor once setDataSource returns, so it is
			// closed here.
			afd.close();
			player.prepare();
			player.start();
		} catch (Exception e) {
			handlePlayerError();
		}
	}

	final void handlePlayerError() {
		stopPlayer();
	}

	private void stopPlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopPlayer();
	}
}
