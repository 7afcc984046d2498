/*
 * Gson target holding a single SquareInfo under Value, the bean a square page lists.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.SquareInfo;

/**
 * One square card.
 */
public class ISquareSingleRes extends BaseResponse {
	@Expose
	public SquareInfo Value;
}
