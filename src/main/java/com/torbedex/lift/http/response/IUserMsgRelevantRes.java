package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.UserMsg;

import java.util.ArrayList;

/**
 * One page of messages to the caller.
 */
public class IUserMsgRelevantRes extends BaseResponse {
	@Expose
	public ArrayList<UserMsg> Value;
}
