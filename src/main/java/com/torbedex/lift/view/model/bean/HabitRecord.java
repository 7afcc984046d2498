/*
 * Gson model of one personal check-in record: its id, the CheckTime, the habit name and a
 * DetailId.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: HabitRecord
 * @Description: (个人打卡记录)
 */
public class HabitRecord implements Serializable {
	@Expose
	public String Id;
	@Expose
	public long CheckTime;
	@Expose
	public String HabitName;
	@Expose
	public String DetailId;
}
