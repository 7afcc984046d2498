/*
 * Gson model comparing two users: the same ContrastData counters for me and for the rival, plus
 * the names of habits both have.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: IDataContrast
 * @Description: (成就对比: 我与对方的数据, 以及共同的习惯名)
 */
public class IDataContrast implements Serializable {
	@Expose
	public ContrastData Mine;
	@Expose
	public ContrastData Rival;
	@Expose
	public ArrayList<String> IntersectHabits;

	/**
	 * Static nested, so Gson can build it without an outer IDataContrast instance.
	 */
	public static class ContrastData implements Serializable {
		// 习惯数
		@Expose
		public int HabitCount;
		// 最高累计打卡
		@Expose
		public int HighestTotalCheck;
		// 最高连续打卡
		@Expose
		public int HighestContinueCheck;
		// 最高完成率(百分数)
		@Expose
		public int HighestPercentCheck;
		@Expose
		public int Score;
	}
}
