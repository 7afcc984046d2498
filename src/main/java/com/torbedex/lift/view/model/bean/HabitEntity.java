/*
 * Extends HabitMyself with a NowTicks value and a list of habits, both filled by Gson.
 */
package com.torbedex.lift.view.model.bean;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * @ClassName: HabitEntity
 * @Description: (参加的习惯及我的全部习惯列表)
 */
public class HabitEntity extends HabitMyself {
	@Expose
	public long NowTicks;
	@Expose
	public ArrayList<HabitMyself> Habits;
}
