/*
 * Edits a habit's plan: a SeekBar sets times per week, with progress 0–6 standing for 1–7, and a
 * RulerWheel sets a day count from the original plan up to 365. Start values come from the intent
 * extras. submitPlan sends one choice to the server, and finishWithResult returns only the values
 * that differ from the start, plus the reset flag.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.DetailDataParams;
import com.torbedex.lift.http.response.BaseResponse;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.RulerWheel;

public class PlanCycleActivity extends BaseActivity {

	SeekBar weekSeekBar;
	RulerWheel dayWheel;
	LinearLayout dayLayout;
	TextView timeView;
	
	private String habitId;
	/**
	 * Start values from the intent; each is -1 when its extra is absent.
	 */
	int originalWeek;
	int originalPlan;
	
	boolean planSelected;
	boolean saveRequested;
	boolean isReset;
	private final int daysPerWeek = 7;
	
	/**
	 * selectIndex 2 sends the wheel value and 1 sends the per-week count (progress 4 sends 5); any
	 * other index sends 0.
	 */
	final void submitPlan(int selectIndex) {
		int submitValue = 0;
		if (selectIndex == 2) {
			submitValue = dayWheel.getValue();
		} else if (selectIndex == 1) {
			submitValue = weekSeekBar.getProgress() + 1;
		}
		
		HabitManager.getInstance()
				.getHttpClient()
				.post(this, ApiUrls.changeUserHabitUrl, 
						new DetailDataParams(habitId, submitValue, selectIndex), 
						new PlanCycleResetResponseHandler(this, BaseResponse.class, selectIndex));
	}
	
	private View.OnClickListener clickListener = new PlanCycleClickListener(this);
	
	/**
	 * Lays out seven square day cells that split the row's width: on a 1080-pixel screen with
	 * 40-pixel side margins, each cell is (1080 − 80) / 7 = 142 pixels, with the remainder
	 * dropped. Every cell has the id tvDay and carries its 0-based day under that same key, while
	 * its text shows 1–7.
	 */
	private void setupDayViews() {
		dayLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dayLayout.getLayoutParams();
		
		int grayColor = getResources().getColor(R.color.fiveColor);
		int itemWidth = getResources().getDisplayMetrics().widthPixels - 
				layoutParams.leftMargin - layoutParams.rightMargin;
		itemWidth /= daysPerWeek;
		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(itemWidth, itemWidth);
		
		TextView dayView;
		for (int day = 0; day < daysPerWeek; ++day) {
			dayView = new TextView(this);
			dayView.setId(R.id.tvDay);
			dayView.setText(String.valueOf(day + 1));
			dayView.setGravity(Gravity.CENTER);
			dayView.setTextColor(grayColor);
			dayView.setTextSize(16);
			dayView.setOnClickListener(clickListener);
			dayView.setTypeface(uk.co.chrisjenx.calligraphy.TypefaceUtils.load(getAssets(),"fonts/fangzheng_lantingkanghei_gbk.ttf"));
			dayView.setTag(R.id.tvDay, day);
			
			dayLayout.addView(dayView, params);
		}
	}
	
	final void showResetDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
		.setTitle(R.string.propmt)
		.setMessage(R.string.prompt_reset_plan_count)
		.setIcon(null)

		.setPositiveButton(R.string.confirm,
				new PlanCycleResetListener(this))
		.setNegativeButton(R.string.cancel, 
				new PlanCycleDismissListener(this));
		
		builder.create().show();
	}

	/**
	 * Does nothing until a save was requested and a plan was chosen. super.onBackPressed bypasses
	 * this class's own override, which would otherwise replace this result.
	 */
	final void finishWithResult() {
		if (saveRequested && planSelected) {
			Intent bundle = new Intent();
			if (originalWeek != weekSeekBar.getProgress() + 1) {
				bundle.putExtra("WeekPlan", weekSeekBar.getProgress() + 1);
			}
			if (originalPlan != dayWheel.getValue()) {
				bundle.putExtra("PersonalPlan", dayWheel.getValue());
			}
			bundle.putExtra("isReset", isReset);
			setResult(999, bundle);
			
			super.onBackPressed();
		}
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
		findViewById(R.id.btnConfirm).setOnClickListener(clickListener);
		
		weekSeekBar = (SeekBar) findViewById(android.R.id.progress);
		weekSeekBar.setOnSeekBarChangeListener(new CycleSeekBarListener(this));
		// Max 6 together with the +1 offset used elsewhere maps progress to 1–7 times per week.
		weekSeekBar.setMax(6);
		weekSeekBar.setProgress(originalWeek - 1);
		
		timeView = (TextView) findViewById(R.id.tvTime);
		dayWheel = (RulerWheel) findViewById(R.id.rulerWheel);
		dayWheel.setScrollingListener(new RulerWheelChangeListener(this));
		// The wheel's range starts at the original plan value.
		dayWheel.setRange(originalPlan, 365);
		timeView.setText(String.valueOf(dayWheel.getValue()));
	}

	@Override
	public void onBackPressed() {
		// When leaving without saving, only the reset flag is reported.
		if (isReset) {
			Intent bundle = new Intent();
			bundle.putExtra("isReset", isReset);
			setResult(999, bundle);
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_habit_plan);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			habitId = bundle.getString("HabitId");
			originalWeek = bundle.getInt("WeekPlan", -1);
			originalPlan = bundle.getInt("PersonalPlan", -1);
		}
		
		// Day cells are built before setupViews; both use clickListener, which is already set
		// during construction.
		setupDayViews();
		setupViews();
	}
}
