package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

/**
 * Poll of new items: friends' square posts newer than TimeFriendTime and messages to the caller
 * newer than TimeRelevant.
 */
public class ICheckNotityRes extends BaseResponse {
	@Expose
	public CheckNotity Value;

	public static class CheckNotity {
		@Expose
		public int FriendCount;
		@Expose
		public int RelevantCount;
	}
}
