/*
 * Gson target for the category list; each element of Value is read into a TopCategory.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.TopCategory;

import java.util.ArrayList;

/**
 * Habit categories.
 */
public class ICategoryRes extends BaseResponse {
	@Expose
	public ArrayList<TopCategory> Value;
}
