/*
 * Handles the server reply to a habit check-in. On a parsed success it stores the returned habit,
 * drops the matching offline check and redraws the list. An unsuccessful reply or an HTTP, parse
 * or connect error hands the habit and position back to the fragment's postCheck.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IHabitCheckRes;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.HabitMyself;
import com.loopj.android.http.GsonHttpResponseHandler;

class CheckHabitResponseHandler extends GsonHttpResponseHandler {

	final ParticipationFragment owner;
	/**
	 * Timestamp of the check being sent; after a success it selects which offline check record is
	 * removed.
	 */
	final long nowTicks;
	final HabitMyself habit;
	final int position;

	CheckHabitResponseHandler(ParticipationFragment owner, Class<?> clazz,
			long nowTicks, HabitMyself habit, int position) {
		super(clazz);
		this.owner = owner;
		this.nowTicks = nowTicks;
		this.habit = habit;
		this.position = position;
	}

	public void handleCheckResponse(String url, int status,
			IHabitCheckRes res, String msg) {
		// Any status not listed here falls through the switch with no action.
		switch (status) {
		case CODE_PARSED:
			if (res != null && res.isSuccess()) {
				// 使用服务器返回的数据更新本地习惯
				HabitManager.getInstance().updateHabit(
						owner.activity.getApplicationContext(), res.Value);
				// 去除已经成功编辑的，离线编号，按照签到时间来删除
				HabitManager.getInstance().removeOffLineCheck(owner.activity.getApplicationContext(), res.Value.Id, nowTicks);
				if (owner.habitAdapter != null) {
					owner.habitAdapter.notifyDataSetChanged();
				}
			} else {
				owner.postCheck(habit, position);
			}
			break;
		case CODE_HTTP_ERROR:
		case CODE_PARSE_ERROR:
		case CODE_CONNECT_ERROR:
			owner.postCheck(habit, position);
			break;
		}
	}

	@Override
	public void onActionMsg(String url, int status, Object t, String msg) {
		// A null result casts to null, and under CODE_PARSED it takes the postCheck branch like
		// any failed reply.
		handleCheckResponse(url, status, (IHabitCheckRes) t, msg);
	}

}
