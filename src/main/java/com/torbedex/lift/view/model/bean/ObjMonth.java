/*
 * Holds one month's progress toward a maximum, for display.
 */
package com.torbedex.lift.view.model.bean;

public class ObjMonth {
	public int curAmount;
	public int maxAmount;
	public String strMonth;
	public boolean finish = false;

	public String getCurAmount() {
		return String.valueOf(curAmount);
	}

	/***
	 * 获取百分比
	 */
	public float getRatio() {
		// E.g. 3 of 4 gives 0.75, while 5 of 4, or 0 of 0, gives 1.0.
		if (curAmount < maxAmount) {
			return 1.0f * curAmount / maxAmount;
		}
		return 1.0f;
	}
}
