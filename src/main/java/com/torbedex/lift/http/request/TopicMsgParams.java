package com.torbedex.lift.http.request;

/**
 * A note on a participation (zoneUserMsgUrl).
 */
public class TopicMsgParams extends BaseParams {

	public TopicMsgParams(String genId, String msg) {
		put("GenId", genId);
		put("Msg", msg);
	}
}
