/*
 * Builds the habit-library home screen as a RecyclerView whose HomepageAdapter starts from the
 * JSON cached in SettingsStore under "home_categories" and "home_recommends", while two posts ask
 * the server for fresh recommendations and categories. saveCategories and saveRecommendAlbums
 * write lists back as JSON under the same keys that setupViews reads, so whatever is stored there
 * is what the next launch shows first. A first-visit flag in SettingsStore schedules the guide
 * screen once, 300 ms after creation, on a handler that onDestroy clears.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gohkd.lift.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.BaseParams;
import com.torbedex.lift.http.response.ICategoryRes;
import com.torbedex.lift.http.response.IRecommendRes;
import com.torbedex.lift.view.adapter.HomepageAdapter;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.RecommendAlbum;
import com.torbedex.lift.view.model.bean.TopCategory;
import com.torbedex.lift.view.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 习惯库首页: 推荐图片(banner) + 习惯大类. The last lists fetched are kept in SettingsStore and shown
 * until the server answers.
 */
public class AddLiftActivity extends BaseActivity {

	HomepageAdapter homeAdapter;
	private View.OnClickListener clickListener = new AddLiftClickListener(this);
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_lift);
		// The views and adapter are built from the cache before either request is sent, so the
		// screen has content without waiting for the server.
		setupViews();
		HabitManager manager = HabitManager.getInstance();
		manager.getHttpClient().post(this, ApiUrls.recommendListUrl, new BaseParams(),
				new RecommendResponseHandler(this, IRecommendRes.class));
		manager.getHttpClient().post(this, ApiUrls.categoryListUrl, new BaseParams(),
				new CategoryResponseHandler(this, ICategoryRes.class));
		// 首次进入时显示引导页
		if (!SettingsStore.getInstance().getBooleanOrFalse(this, "indicate_homepage")) {
			// The flag is set before the guide is posted, so a screen closed within 300 ms never
			// shows the guide and won't try again on a later visit.
			SettingsStore.getInstance().putBoolean(this, "indicate_homepage", true);
			handler.postDelayed(new IndicatorLaunchRunnable(this), 300L);
		}
	}

	@Override
	protected void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		findViewById(R.id.etInput).setOnClickListener(clickListener);
		findViewById(R.id.tvAdd).setOnClickListener(clickListener);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.listview);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		homeAdapter = new HomepageAdapter(this,
				AddLiftActivity.<ArrayList<TopCategory>>loadCache(this, "home_categories", new TypeToken<ArrayList<TopCategory>>() {}),
				AddLiftActivity.<ArrayList<RecommendAlbum>>loadCache(this, "home_recommends", new TypeToken<ArrayList<RecommendAlbum>>() {}),
				clickListener);
		recyclerView.setAdapter(homeAdapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback and message, including the delayed guide
		// launch.
		handler.removeCallbacksAndMessages(null);
	}

	private static <T> T loadCache(Context context, String key, TypeToken<T> type) {
		String json = SettingsStore.getInstance().getString(context, key);
		// Missing or empty JSON yields null, so on a first launch the adapter is built with null
		// lists.
		return json == null || json.length() == 0 ? null : new Gson().<T>fromJson(json, type.getType());
	}

	void saveCategories(Context context, ArrayList<TopCategory> categories) {
		SettingsStore.getInstance().putString(context, "home_categories", new Gson().toJson(categories));
	}

	void saveRecommendAlbums(Context context, ArrayList<RecommendAlbum> albums) {
		SettingsStore.getInstance().putString(context, "home_recommends", new Gson().toJson(albums));
	}
}
