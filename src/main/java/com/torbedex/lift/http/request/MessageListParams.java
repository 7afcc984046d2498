package com.torbedex.lift.http.request;

/**
 * One page of the square (zoneMsgsUrl) after lastGenId, for a tab.
 */
public class MessageListParams extends BaseParams {

	public MessageListParams(String lastGenId, int tab) {
		put("LastGenId", lastGenId);
		put("Tab", tab);
	}
}
