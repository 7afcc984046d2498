/*
 * Sends the AchieveId number, beside the UserId BaseParams puts in when set.
 */
package com.torbedex.lift.http.request;

/**
 * Achievement trigger (triggerAchieveUrl).
 */
public class TriggerParams extends BaseParams {

	public TriggerParams(int achieveId) {
		put("AchieveId", achieveId);
	}
}
