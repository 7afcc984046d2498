package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;

/**
 * An answer holding one text (a message, or the id of a new comment).
 */
public class IPromptRes extends BaseResponse {
	@Expose
	public String Value;
}
