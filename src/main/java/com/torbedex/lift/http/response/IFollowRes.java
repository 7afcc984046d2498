package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.FollowInfo;

import java.util.ArrayList;

/**
 * One page of a follow list.
 */
public class IFollowRes extends BaseResponse {
	@Expose
	public ArrayList<FollowInfo> Value;
}
