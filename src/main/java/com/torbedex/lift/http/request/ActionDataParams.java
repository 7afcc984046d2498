package com.torbedex.lift.http.request;

/**
 * One profile field (changeUserInfoUrl): 1 nickname, 2 signature, 3 gender text, 6 address.
 */
public class ActionDataParams extends BaseParams {

	public ActionDataParams(int action, String data) {
		put("Action", action);
		put("Data", data);
	}
}
