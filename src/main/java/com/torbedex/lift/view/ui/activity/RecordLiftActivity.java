/*
 * Hosts a two-tab pager of records and results for one habit, optionally for another user's habit.
 * onCreate reads the viewed user and the habit from the intent extras and backs out when no habit
 * is present. The activity also keeps a map of refresh callbacks keyed by an int type, and a
 * pluggable CheckReportSource behind getReports and refreshReports. Until a source is set,
 * getReports returns null and refreshReports does nothing.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.torbedex.lift.view.ui.fragments.AnnotationFragment;
import com.torbedex.lift.view.ui.fragments.HabitResultsFragment;
import com.torbedex.lift.view.widget.GuidePage;
import com.torbedex.lift.view.widget.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

// 记录与成绩
public class RecordLiftActivity extends BaseFragmentActivity {
	/**
	 * Titles in tab order; tabItems is sized from this array, and the "type" extras 0 and 1 match
	 * these indices.
	 */
	final String[] titles = { "记录", "成绩" };
	public HabitMyself habitMyself;
	/**
	 * Non-null means another user's habit is being viewed, which hides the top-right button.
	 */
	public String checkUser;// 查看别人
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	ArrayList<GuidePage> tabItems = new ArrayList<GuidePage>(titles.length);

	private CheckReportSource reportSource;
	private View.OnClickListener clickListener = new RecordLiftClickListener(this);
	public HashMap<Integer, RefreshCallback> callbacks = new HashMap<Integer, RefreshCallback>();

	private void initViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		Button imgAvatar = (Button) findViewById(R.id.btnTopRightBtn);
		if (checkUser == null) {
			imgAvatar.setOnClickListener(clickListener);
			imgAvatar.setVisibility(View.VISIBLE);
		} else {
			imgAvatar.setVisibility(View.INVISIBLE);
		}

		viewPager = (ViewPager) findViewById(R.id.viewPager);

		RecordLiftPagerAdapter adapter = new RecordLiftPagerAdapter(this,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);

		tabStrip = (PagerSlidingTabStrip) findViewById(android.R.id.tabs);
		tabStrip.setViewPager(viewPager);

		// The guard keeps exactly two entries even if initViews runs more than once.
		if (tabItems.size() == 0) { // no repeat add
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			GuidePage item = new GuidePage(titles[0], AnnotationFragment.class,
					bundle);
			tabItems.add(item);

			bundle = new Bundle();
			bundle.putInt("type", 1);
			item = new GuidePage(titles[1], HabitResultsFragment.class, bundle);
			tabItems.add(item);
		}
	}

	/**
	 * put replaces any callback already stored for the same type, so only one callback per type is
	 * kept.
	 */
	public void registerCallback(int type, RefreshCallback callback) {
		callbacks.put(type, callback);
	}

	public void setReportSource(CheckReportSource source) {
		reportSource = source;
	}

	public void unregisterCallback(int type) {
		callbacks.remove(type);
	}

	/**
	 * Returns null while no source is set, so callers must handle null.
	 */
	public ArrayList<CheckReport> getReports(int year) {
		if (reportSource != null) {
			return reportSource.getCheckReports(year);
		}
		return null;
	}

	/**
	 * Passes year to the source's refreshCheckReports. It does nothing when no source is set.
	 */
	public void refreshReports(int year) {
		if (reportSource != null) {
			reportSource.refreshCheckReports(year);
		}
	}

	/**
	 * Index 1 is the second tab, the results page.
	 */
	public void showScorePage() {
		viewPager.setCurrentItem(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_habit_record);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			checkUser = bundle.getString("CheckUser");
			habitMyself = (HabitMyself) bundle.getSerializable("HabitMyself");
		}
		// A missing habit backs out through onBackPressed, and the return skips initViews so no
		// views are bound.
		if (habitMyself == null) {
			onBackPressed();
			return;
		}
		initViews();
	}
}
