package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Achievements: three lists, index = the tab type of AchieveMedalScheFragment.
 */
public class IAchieveListRes extends BaseResponse {
	@Expose
	public ArrayList<ArrayList<Achieve>> Value;

	public static class Achieve {
		/** 1 = hidden. */
		@Expose
		public int Hidden;
		/** Icon key, drawn as achieve_&lt;Photo&gt;. */
		@Expose
		public String Photo;
		@Expose
		public String AchieveName;
		@Expose
		public String ConditionDes;
		/** Time earned, epoch ms. */
		@Expose
		public long CreateTime;
	}
}
