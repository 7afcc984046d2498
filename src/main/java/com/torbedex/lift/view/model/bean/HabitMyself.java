/*
 * Holds one of the user's own habits along with per-day check states and report lists. updateAttr
 * refreshes it from a newer copy, and the day helpers read or write Days by index.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * @ClassName: HabitMyself
 * @Description: (自时目标)
 */
public class HabitMyself extends HabitObj {
	// 是否开启提醒
	public int isAlarm;

	// 是否为合作习惯(0 不是 1 是)
	@Expose
	public int IsCollabra;
	// 顺序
	public int sort;
	// 自律目标每日打卡状态
	@Expose
	public ArrayList<Integer> Days;
	// 自律目标本周打卡状态
	@Expose
	public ArrayList<Integer> WeekReports;
	@Expose
	public ArrayList<Integer> MonthReports;
	@Expose
	public String Icon;

	/**
	 * Leaves Id, Name, isAlarm and sort untouched; the three list fields end up shared with src
	 * rather than copied.
	 */
	public void updateAttr(HabitMyself src) {
		JoinCount = src.JoinCount;
		HabitStatus = src.HabitStatus;
		Amount = src.Amount;
		ContinuousCheck = src.ContinuousCheck;
		Privacy = src.Privacy;
		GenId = src.GenId;
		UserMsg = src.UserMsg;

		PersonalPlan = src.PersonalPlan;
		PersonalPlanCompleted = src.PersonalPlanCompleted;
		WeekPlan = src.WeekPlan;
		WeekPlanCompleted = src.WeekPlanCompleted;

		Days = src.Days;
		WeekReports = src.WeekReports;
		MonthReports = src.MonthReports;

		IsCollabra = src.IsCollabra;
		Icon = src.Icon;
	}

	/**
	 * Each day helper ignores a null list or a day at or beyond Days.size(); day must not be
	 * negative.
	 */
	public void cancelCheck(int day) {
		if (Days != null && Days.size() > day) {
			Days.set(day, 4);
		}
	}

	public int getCheck(int day) {
		if (Days != null && Days.size() > day) {
			return Days.get(day);
		}
		return 1;
	}

	public boolean isCheck(int day) {
		if (Days != null && Days.size() > day) {
			return Days.get(day) == 1;
		}
		return false;
	}

	public void setCheck(int day) {
		if (Days != null && Days.size() > day) {
			Days.set(day, 1);
		}
	}

}
