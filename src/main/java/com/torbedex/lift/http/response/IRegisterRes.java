package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.UserInfo;

/**
 * Registration answer: the new user.
 */
public class IRegisterRes extends BaseResponse {
	@Expose
	public UserInfo Value;
}
