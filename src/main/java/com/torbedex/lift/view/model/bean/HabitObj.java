package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: HabitObj
 * @Description: (习惯)
 */
public class HabitObj implements Serializable {
	public final static int STATUS_CREATE = 1;//新建
	public final static int STATUS_UNADD = 2;//未添加
	public final static int STATUS_ADDED = 3;//已添加
	/**
	 * @fields serialVersionUID (序列化)
	 */
	private static final long serialVersionUID = 1L;

	// user attention
	@Expose
	public String Id;
	@Expose
	public String Name;
	// user attention
	@Expose
	public int Amount;
	// user attention
	@Expose
	public String GenId;
	// user attention
	@Expose
	public int JoinCount;
	// user attention
	@Expose
	public int HabitStatus;

	// user attention 个人计划
	@Expose
	public int PersonalPlan;
	// user attention 个人计划完成
	@Expose
	public int PersonalPlanCompleted;
	// user attention 团队计划 周
	@Expose
	public int WeekPlan;
	// user attention 团队计划完成 周
	@Expose
	public int WeekPlanCompleted;
	// user attention 连续打卡天
	@Expose
	public int ContinuousCheck;
	// 公开（0）/私密（1）
	@Expose
	public int Privacy;

	@Expose
	public String UserMsg;

	/**
	 * Also true when WeekPlan is 0 or less. For example, 0 of 0 counts as completed.
	 */
	public boolean isWeekPlanCompleted() {
		return WeekPlanCompleted >= WeekPlan;
	}

}
