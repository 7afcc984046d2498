/*
 * Shows a habit's records: streak and total counts, week and month stat views, and a month pager
 * whose page 100 is the current month. As the activity's CheckReportSource, it fetches each year's
 * reports on demand, caches them in reportsByPage and tracks pending years in loadingPages.
 * CheckYearResponseHandler fills the cache and fires the activity's callbacks. The arrow, page and
 * layout listeners act on viewPager and showMonth directly.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.YearReportParams;
import com.torbedex.lift.http.response.ICheckYearRes;
import com.torbedex.lift.view.adapter.HomePagerAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.CheckReport;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.activity.CheckReportSource;
import com.torbedex.lift.view.ui.activity.RecordLiftActivity;
import com.torbedex.lift.view.ui.activity.RefreshCallback;
import com.torbedex.lift.view.widget.CsVerticalMonthStat;
import com.torbedex.lift.view.widget.CsVerticalWeekStat;
import com.torbedex.lift.view.widget.CustomViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 *习惯记录页面
 *
 */
public class HabitResultsFragment extends BaseFragment implements CheckReportSource {
	RecordLiftActivity activity;
	private TextView timeText;
	private CsVerticalWeekStat weekStat;
	private CsVerticalMonthStat monthStat;	
	CustomViewPager viewPager;
	private HomePagerAdapter pagerAdapter;
	/**
	 * An entry, even an empty list, means that year is loaded.
	 */
	SparseArray<ArrayList<CheckReport>> reportsByPage = new SparseArray<ArrayList<CheckReport>>();
	/**
	 * Nonzero while a year's request is pending; absent keys read as 0.
	 */
	SparseIntArray loadingPages = new SparseIntArray();
	private GregorianCalendar calendar;
	private SimpleDateFormat monthFormat;

	private void bindViews(View v) {
		
		v.findViewById(R.id.ivLeftArrow).setOnClickListener(clickListener);
		v.findViewById(R.id.ivRightArrow).setOnClickListener(clickListener);
		timeText = (TextView) v.findViewById(R.id.tvTime);
		weekStat = (CsVerticalWeekStat) v.findViewById(R.id.view_1);
		monthStat = (CsVerticalMonthStat) v.findViewById(R.id.view_2);
		viewPager = (CustomViewPager) v.findViewById(R.id.viewPager);
		bindCountTexts(v);
	}
	
	/**
	 * Colors and sizes (14dp) only the last character of each formatted string, so a 5-character
	 * string gets its spans over index 4 to 5; both strings must be non-empty.
	 */
	private void bindCountTexts(View v) {
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(14, true);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.fiveColor));
		String days = getString(R.string.format_continuous_day, activity.habitMyself.ContinuousCheck);
		String counts = getString(R.string.format_continuous_count, activity.habitMyself.Amount);
		SpannableStringBuilder builder = new SpannableStringBuilder(days);
		builder.setSpan(foregroundColorSpan, days.length() - 1, days.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(absoluteSizeSpan, days.length() - 1, days.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		((TextView) v.findViewById(R.id.tvCount)).setText(builder);
		// clear drops the text and its spans, so the same span objects can be set again on the
		// second string.
		builder.clear();
		builder.append(counts);
		builder.setSpan(foregroundColorSpan, counts.length() - 1, counts.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.setSpan(absoluteSizeSpan, counts.length() - 1, counts.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		((TextView) v.findViewById(R.id.tvAmount)).setText(builder);
	}

	private View.OnClickListener clickListener = new ArrowClickListener(this);

	private ViewPager.OnPageChangeListener pageListener = new PagerPageChangeListener(this);

	/**
	 * Index 100 is the current month, 98 is two months back and 101 is next month. The shared
	 * calendar is pinned to the 1st, reused and returned, so each call overwrites what an earlier
	 * caller holds.
	 */
	GregorianCalendar showMonth(int index) {
		if (monthFormat == null) {
			monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
		}
		if (calendar == null) {
			calendar = new GregorianCalendar();
		}
		int month = index - 100;
		calendar.setTimeInMillis(HabitManager.getInstance().getCurrentTime());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, month);
		timeText.setText(monthFormat.format(calendar.getTime()));
		return calendar;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record_lift, null);
		// Set before bindViews because bindCountTexts reads activity.habitMyself.
		activity = (RecordLiftActivity) getActivity();
		bindViews(view);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (RecordLiftActivity) getActivity();
		activity.setReportSource(this);
		weekStat.setData(activity.habitMyself.WeekReports, HabitManager.getInstance().getCurrentTime());
		monthStat.setData(activity.habitMyself.MonthReports, HabitManager.getInstance().getCurrentTime());
		pagerAdapter = new HomePagerAdapter(activity, getChildFragmentManager());
		// Attached before setCurrentItem(100) so the jump reaches onPageSelected, which sets the
		// month label.
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(100);
		// Runs after the first layout, once the pager's width is known.
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerSquareLayoutListener(this));
	}

	void loadReports(int year) {
		// At most one request per year is sent while it is pending; the handler clears the mark
		// only on success.
		if (loadingPages.get(year) == 0) {
			HabitManager.getInstance().getHttpClient()
					.post(activity, ApiUrls.yearCheckReportUrl,
							new YearReportParams(activity.checkUser, activity.habitMyself.Id, year),
							new CheckYearResponseHandler(this, ICheckYearRes.class, year));
			loadingPages.put(year, year);
		}
	}

	// 返回已加载的打卡记录
	@Override
	public ArrayList<CheckReport> getCheckReports(int year) {
		return reportsByPage.get(year);
	}

	@Override
	public void refreshCheckReports(int year) {
		// An uncached year starts a fetch whose handler refreshes every callback; a cached year
		// refreshes only the current page's callback.
		if (reportsByPage.get(year) == null) {
			loadReports(year);
		} else {
			RefreshCallback callback = activity.callbacks.get(viewPager.getCurrentItem());
			if (callback != null) {
				callback.onRefresh();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so the activity stops handing report requests to this destroyed fragment.
		if (activity != null) {
			activity.setReportSource(null);
		}
	}
}
