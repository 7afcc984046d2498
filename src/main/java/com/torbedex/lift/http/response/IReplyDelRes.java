package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Ids of the deleted comments.
 */
public class IReplyDelRes extends BaseResponse {
	@Expose
	public ArrayList<String> Value;
}
