package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

/**
 * Achievement trigger answer (its value is not read).
 */
public class IAchieveTriggerRes extends BaseResponse {
	@Expose
	public Object Value;
}
