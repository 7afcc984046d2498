package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

/**
 * Envelope of every answer: {"Success": true|false, "ExceptionMsg": "...", "Value": ...}.
 * A failure carries a message in ExceptionMsg.
 */
public class BaseResponse {
	@Expose
	public boolean Success;
	@Expose
	public String ExceptionMsg;

	public boolean isSuccess() {
		return Success;
	}
}
