package com.torbedex.lift.http.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torbedex.lift.view.model.bean.HabitMyself;

import java.util.ArrayList;

/**
 * The caller's habit order (sortHabitsUrl): {@code Sorts} = [{"Key": Id, "Value": n}], the
 * habits in display order, the first with the highest Value (as HabitMyself.sort sorts).
 */
public class HabitSortParams extends BaseParams {

	public HabitSortParams(ArrayList<HabitMyself> habits) {
		JsonArray sorts = new JsonArray();
		int count = habits.size();
		for (int i = 0; i < count; i++) {
			JsonObject sort = new JsonObject();
			sort.addProperty("Key", habits.get(i).Id);
			sort.addProperty("Value", count - i);
			sorts.add(sort);
		}
		put("Sorts", sorts.toString());
	}
}
