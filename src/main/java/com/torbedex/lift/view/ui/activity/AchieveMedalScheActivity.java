/*
 * Shows medal lists in a tabbed ViewPager. onCreate builds one GuidePage per title, passes the
 * page index as "type", and starts the achievement-list request. Tab fragments register under
 * their type and read their list through getAchieves. showAchieves stores the lists, and
 * refreshPager asks every registered tab to reload. requestAchieves posts only while
 * achieveRequest is null.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.BaseParams;
import com.torbedex.lift.http.response.IAchieveListRes;
import com.torbedex.lift.http.response.IAchieveListRes.Achieve;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.ui.BaseFragment;
import com.torbedex.lift.view.ui.BaseFragmentActivity;
import com.torbedex.lift.view.ui.fragments.AchieveMedalScheFragment;
import com.torbedex.lift.view.widget.GuidePage;
import com.torbedex.lift.view.widget.astuetz.PagerSlidingTabStrip;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;

/**
 * My medals in three tabs, one per list of the achievement answer: earned, not yet earned, hidden.
 */
public class AchieveMedalScheActivity extends BaseFragmentActivity {
	final String[] titles = { "已获得", "未获得", "隐藏成就" };
	/** One page per title, page index = tab type. */
	ArrayList<GuidePage> pages = new ArrayList<GuidePage>(titles.length);
	RequestHandle achieveRequest;
	private ArrayList<ArrayList<Achieve>> achieves;
	private SparseArray<Reloadable> tabs = new SparseArray<Reloadable>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achieve_medal_sche);
		((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.my_medal);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new AchieveMedalBackListener(this));
		for (int i = 0; i < titles.length; i++) {
			Bundle bundle = new Bundle();
			// The index i becomes the page's type, the same index getAchieves uses to pick a list.
			bundle.putInt("type", i);
			pages.add(new GuidePage(titles[i], AchieveMedalScheFragment.class, bundle));
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new AchieveMedalPagerAdapter(this, getSupportFragmentManager()));
		PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(android.R.id.tabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only registered tabs are in the array, so get may return null; instanceof
				// rejects null, so such pages get no onShow.
				Reloadable tab = tabs.get(position);
				if (tab instanceof BaseFragment) {
					((BaseFragment) tab).onShow();
				}
			}
		});
		requestAchieves();
	}

	private void requestAchieves() {
		// A call while a handle is stored does nothing, so neither the loading dialog nor the
		// request is duplicated.
		if (achieveRequest == null) {
			showLoadingDialog();
			achieveRequest = HabitManager.getInstance().getHttpClient().post(this, ApiUrls.achieveListUrl,
					new BaseParams(), new AchieveListHandler(this, IAchieveListRes.class));
		}
	}

	public void register(int type, Reloadable tab) {
		// Registering the same type again replaces the earlier tab.
		tabs.put(type, tab);
	}

	/** Never null: a list not (yet) loaded is empty. */
	public ArrayList<Achieve> getAchieves(int type) {
		// Example: with two lists loaded, type 2 fails size() > 2 and gets an empty list; a null
		// entry gives the same.
		if (achieves != null && achieves.size() > type && achieves.get(type) != null) {
			return achieves.get(type);
		}
		// A fresh list on each call, so changes made to it are not kept.
		return new ArrayList<Achieve>();
	}

	final void showAchieves(ArrayList<ArrayList<Achieve>> lists) {
		// Only stores the lists; tabs show them after refreshPager.
		achieves = lists;
	}

	final void refreshPager() {
		// Reloads only tabs that have registered so far.
		for (int i = 0; i < tabs.size(); i++) {
			tabs.valueAt(i).reload();
		}
	}

	/** A tab came into view: loads the lists again if they have not arrived. */
	public void notifyResume(int type) {
		// Once lists are stored, showing a tab causes no new request, and requestAchieves also
		// skips while a handle exists.
		if (achieves == null) {
			requestAchieves();
		}
	}
}
