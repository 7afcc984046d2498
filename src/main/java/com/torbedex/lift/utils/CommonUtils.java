/*
 * Shared helpers for avatar image loading, relative-time labels, the bundled area list,
 * achievement triggers and packing offline check-ins and habit order for sync. Several helpers
 * read per-user state through UserSession, HabitManager and SettingsStore singletons.
 */
package com.torbedex.lift.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gohkd.lift.R;
import com.torbedex.lift.SettingsStore;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.http.request.TriggerParams;
import com.torbedex.lift.http.response.IAchieveTriggerRes;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.AreaCN;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.torbedex.lift.view.model.bean.OffLineCheck;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

	/**
	 * One default icon covers loading, an empty URI and a failed load, so an avatar slot is never
	 * blank. Images are cached both on disk and in memory, and RoundedBitmapDisplayer draws them
	 * with a corner radius of 360.
	 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			// shown while loading
			.showImageOnLoading(R.drawable.default_avatar_icon)
			// fallback if the uri is empty
			.showImageForEmptyUri(R.drawable.default_avatar_icon)
			// fallback if source is failed to load
			.showImageOnFail(R.drawable.default_avatar_icon)
			.cacheOnDisk(true).cacheInMemory(true).displayer(new RoundedBitmapDisplayer(360)).build();
	public static boolean syncPending = false;

	public static int getAchieveIconId(Context ctx, String disc) {
		// Resolves drawable "achieve_<disc>" in package com.torbedex.lift. getIdentifier returns 0
		// when no match exists.
		return ctx.getResources().getIdentifier("achieve_" + disc, "drawable", "com.torbedex.lift");
	}

	/**
	 * The key carries the user id, so each account gets its own lock-screen flag; user id "42"
	 * gives "lockscreen.disabled_42".
	 */
	public static String getLockScreenKey() {
		return "lockscreen.disabled_" + UserSession.getInstance().getUserId();
	}

	public static String formatTimeAgo(Context context, long timeStamp) {
		// Measures against the server clock from HabitManager, so a wrong device clock does not
		// skew the label.
		return formatElapsed(context, HabitManager.getInstance().getServerNowMillis(), timeStamp);
	}

	public static String formatElapsed(Context context, long nowTime, long timeStamp) {
		// Example: 7,500,000 ms apart is 7500 s, which falls in the hour branch and gives 7500 /
		// 3600 = 2 hours. A timestamp in the future makes seconds negative and yields "just now".
		long seconds = (nowTime - timeStamp) / 1000;
		String timeAgo;
		if (seconds < 60) {
			timeAgo = context.getString(R.string.just_now);
		} else if (seconds >= 60 && seconds < 3600) {
			timeAgo = "" + context.getString(R.string.minutes_ago, seconds / 60);
		} else if (seconds >= 3600 && seconds < 86400) {
			timeAgo = "" + context.getString(R.string.hour_ago, seconds / 3600);
		} else {
			timeAgo = "" + context.getString(R.string.day_ago, seconds / 86400);
		}
		return timeAgo;
	}

	/**
	 * Parses the bundled asset into a three-level tree of AreaCN nodes, each with a name and an
	 * optional sub list. Returns null if the asset cannot be read or is not valid JSON.
	 */
	public static ArrayList<AreaCN> loadAreaList(Context context) {
		ArrayList<AreaCN> list = null;
		try {
			String jsonStr = FileUtils.readAssetText(context, "data/area_zh");
			if (null != jsonStr) {
				AreaCN area = null;
				AreaCN area2 = null;
				AreaCN area3 = null;
				JSONArray level1 = new JSONArray(jsonStr);
				JSONObject obj1 = null;
				JSONObject obj2 = null;
				JSONObject obj3 = null;
				JSONArray level2 = null;
				JSONArray level3 = null;
				int len1 = level1.length();
				int len2 = 0;
				int len3 = 0;
				list = new ArrayList<AreaCN>();
				for (int i = 0; i < len1; i++) {
					obj1 = level1.optJSONObject(i);
					if (null != obj1) {
						area = new AreaCN();
						area.name = obj1.optString("name");
						level2 = obj1.optJSONArray("sub");
						if (null != level2) {
							len2 = level2.length();
							// The sub list is created only when the array is non-empty, so a leaf
							// keeps a null sub rather than an empty list.
							if (len2 > 0) {
								area.sub = new ArrayList<AreaCN>(len2);
							}
							for (int j = 0; j < len2; j++) {
								obj2 = level2.optJSONObject(j);
								area2 = new AreaCN();
								area2.name = obj2.optString("name");
								level3 = obj2.optJSONArray("sub");
								if (null != level3) {
									len3 = level3.length();
									if (len3 > 0) {
										area2.sub = new ArrayList<AreaCN>(len3);
									}
									for (int k = 0; k < len3; k++) {
										obj3 = level3.optJSONObject(k);
										area3 = new AreaCN();
										area3.name = obj3.optString("name");
										area2.sub.add(area3);
									}
								}
								area.sub.add(area2);
							}
						}
						list.add(area);
					}
				}
			}
		} catch (JSONException e) {
			list = null;
		}
		return list;
	}

	/**
	 * Fire-and-forget POST; the response goes to AchieveTriggerHandler, whose result callback does
	 * nothing here.
	 */
	public static void requestAchieveTrigger(int achieveId) {
		HabitManager.getInstance().getHttpClient()
				.post(ApiUrls.triggerAchieveUrl, new TriggerParams(achieveId), new AchieveTriggerHandler(IAchieveTriggerRes.class));
	}

	/**
	 * Returns {checks, sortOrder}. Both are null when there is no logged-in user or sync is null.
	 * Index 1 is filled only when the per-user "habit.sort_" flag is set.
	 */
	public static JSONArray[] buildSyncArrays(Context ctx, HashMap<String, HashMap<String, OffLineCheck>> sync) {
		JSONArray[] result = new JSONArray[2];
		String userId = UserSession.getInstance().getUserId();
		if (TextUtils.isEmpty(userId) || null == sync) {
			return result;
		}

		SettingsStore store = SettingsStore.getInstance();
		String sortKey = "habit.sort_" + userId;
		boolean reSort = store.getBooleanOrFalse(ctx, sortKey);

		// pack check data
		JSONArray checkArray = null;
		JSONObject check = null;
		HashMap<String, OffLineCheck> tmp = null;
		OffLineCheck val = null;
		Iterator<Map.Entry<String, HashMap<String, OffLineCheck>>> iter = sync.entrySet().iterator();
		try {
			checkArray = new JSONArray();
			// Storing the array before the loop keeps entries added before an exception, because
			// the catch blocks below only swallow it.
			result[0] = checkArray;
			while (iter.hasNext()) {
				tmp = iter.next().getValue();
				if (null != tmp) {
					// Each inner entry becomes one flat object with DetailId, OperateTime and
					// Action. The outer and inner map keys are not written, so only the
					// OffLineCheck values reach the server.
					for (Map.Entry<String, OffLineCheck> ent : tmp.entrySet()) {
						val = ent.getValue();
						check = new JSONObject();
						check.put("DetailId", val.DetailId);
						check.put("OperateTime", val.OperateTime);
						check.put("Action", val.Action);
						checkArray.put(check);
					}
				}
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}

		// pack sort sync data
		if (reSort) {
			ArrayList<HabitMyself> habitMyselfs = HabitManager.getInstance().getHabits(ctx);
			if (null != habitMyselfs) {
				int len = habitMyselfs.size();
				JSONArray jArr = null;
				JSONObject jObj = null;
				HabitMyself habitMyself = null;
				try {
					jArr = new JSONArray();
					result[1] = jArr;
					for (int i = 0; i < len; i++) {
						habitMyself = habitMyselfs.get(i);
						jObj = new JSONObject();
						// Each habit becomes a Key/Value pair of its Id and sort position, in list
						// order.
						jObj.put("Key", habitMyself.Id);
						jObj.put("Value", habitMyself.sort);
						jArr.put(jObj);
					}
				} catch (JSONException e) {
				} catch (Exception e) {
				}
			}
		}
		return result;
	}
}
