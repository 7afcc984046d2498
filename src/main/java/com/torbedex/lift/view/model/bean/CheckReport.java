/*
 * Gson model in which only @Expose fields are mapped; Value holds the check-in dates of the month
 * in Key.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @ClassName: CheckReport
 * @Description: (一个月的打卡日期, Key 为月份 1-12)
 */
public class CheckReport implements Serializable {
	@Expose
	public int Key;
	@Expose
	public ArrayList<Integer> Value;
}
