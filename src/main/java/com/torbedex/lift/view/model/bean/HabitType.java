package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * @ClassName: HabitType
 * @Description: (习惯描述的一段, key 为类型)
 */
public class HabitType implements Serializable {
	@Expose
	public int key;
	@Expose
	public String value;
}
