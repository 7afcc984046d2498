/*
 * Loads one personal achievement record and animates it. onCreate wires the views and posts a
 * single request. Once personalInfo is set, showPersonalInfo reveals the scroll view. initProgress
 * turns the two percentages into arc angles and feeds the current scroll position to the scroll
 * listener. Every later scroll position goes to the same listener. startAnimation runs the
 * count-up and arc animators once, guarded by animated.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.BaseParams;
import com.torbedex.lift.http.response.IAchievePersonalRes;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.CSAchiProgress;
import com.torbedex.lift.view.widget.ScrollListener;
import com.loopj.android.http.RequestHandle;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * My achievement statistics: registered days, habit count, this week's and this month's checks,
 * and how many users I am ahead of this week and month (arcs). The numbers count up once the
 * arcs are scrolled into view.
 */
public class AchievementActivity extends BaseActivity {
	TextView registerDaysView;
	TextView habitCountView;
	TextView weekCheckView;
	TextView monthCheckView;
	TextView weekPercentView;
	TextView monthPercentView;
	CSAchiProgress weekProgressView;
	CSAchiProgress monthProgressView;
	ScrollView scrollView;
	View progressLayout;
	/** Screen height below the top of the scroll view, set by AchievementLayoutListener. */
	int visibleHeight;
	IAchievePersonalRes.PersonalInfo personalInfo;
	RequestHandle personalRequest;
	private boolean animated;
	private float weekAngle;
	private float monthAngle;
	/**
	 * One listener instance serves both the top-left image and the confirm button.
	 */
	private View.OnClickListener clickListener = new AchievementClickListener(this);
	private ScrollListener scrollListener = new AchievementScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement);
		setupViews();
		requestPersonalInfo();
	}

	@Override
	protected void setupViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.my_achievement);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.btnConfirm).setOnClickListener(clickListener);
		registerDaysView = (TextView) findViewById(R.id.tvRegisterDays);
		habitCountView = (TextView) findViewById(R.id.tvHabitCount);
		weekCheckView = (TextView) findViewById(R.id.tvWeekCheck);
		monthCheckView = (TextView) findViewById(R.id.tvMonthCheck);
		weekPercentView = (TextView) findViewById(R.id.tvWeekPercent);
		monthPercentView = (TextView) findViewById(R.id.tvMonthPercent);
		weekProgressView = (CSAchiProgress) findViewById(R.id.cpWeek);
		monthProgressView = (CSAchiProgress) findViewById(R.id.cpMonth);
		progressLayout = findViewById(R.id.linearLayout1);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		// A global layout listener fires after layout passes, when view positions and sizes are
		// measured.
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new AchievementLayoutListener(this));
		// View.setOnScrollChangeListener exists only from API level 23.
		scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Only the new position is forwarded; the old values are dropped.
				scrollListener.onScrollChanged(scrollX, scrollY);
			}
		});
	}

	private void requestPersonalInfo() {
		// Posts only while no handle is stored, so repeated calls stack neither requests nor
		// dialogs.
		if (personalRequest == null) {
			showLoadingDialog();
			personalRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.achievePersonalUrl,
					new BaseParams(), new AchievementPersonalHandler(this, IAchievePersonalRes.class));
		}
	}

	final void showPersonalInfo() {
		// The statistics live inside the scroll view, which becomes visible here.
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * The arcs sweep 3.6 degrees per percent. Starts the animation at once when the arcs are
	 * already in view.
	 */
	final void initProgress() {
		// Example: WeekOverPercent 25 gives 90 degrees, and 100 gives a full 360; personalInfo
		// must already be set.
		weekAngle = personalInfo.WeekOverPercent * 3.6f;
		monthAngle = personalInfo.MonthOverPercent * 3.6f;
		// Calling the listener with the unchanged offset makes it check the arcs at once instead
		// of waiting for a scroll.
		scrollListener.onScrollChanged(scrollView.getScrollX(), scrollView.getScrollY());
	}

	/**
	 * Runs once, after the statistics have arrived.
	 */
	final void startAnimation() {
		// Later calls return here, and so do calls made before the statistics arrive.
		if (animated || personalInfo == null) {
			return;
		}
		// Set before starting, so scroll events during the animation return early.
		animated = true;
		// Both animators run from 0 to 1 over 1000 ms and hand each fraction to their update
		// listeners.
		ValueAnimator countAnimator = ValueAnimator.ofFloat(0f, 1f);
		countAnimator.addUpdateListener(new AchievementCountAnimator(this));
		countAnimator.setDuration(1000).start();
		ValueAnimator percentAnimator = ValueAnimator.ofFloat(0f, 1f);
		// The angles are passed by value here, so initProgress must run first or both are 0.
		percentAnimator.addUpdateListener(new AchievementPercentAnimator(this, weekAngle, monthAngle));
		percentAnimator.setDuration(1000).start();
	}
}
