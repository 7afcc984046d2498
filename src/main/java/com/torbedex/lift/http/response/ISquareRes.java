/*
 * Gson target for a square page: Value is an array of SquareInfo cards.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.SquareInfo;

import java.util.ArrayList;

/**
 * One page of the square.
 */
public class ISquareRes extends BaseResponse {
	@Expose
	public ArrayList<SquareInfo> Value;
}
