/*
 * Gson target whose Value holds one user's FriendUserBasicInfo profile.
 */
package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;

/**
 * A user's profile.
 */
public class IUserDetailRes extends BaseResponse {
	@Expose
	public FriendUserBasicInfo Value;
}
