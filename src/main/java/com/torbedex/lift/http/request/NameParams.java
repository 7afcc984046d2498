package com.torbedex.lift.http.request;

/**
 * Create a habit by name (createCustomHabitUrl).
 */
public class NameParams extends BaseParams {

	public NameParams(String name) {
		put("Name", name);
	}
}
