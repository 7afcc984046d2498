package com.torbedex.lift.http.response;

import com.google.gson.annotations.Expose;
import com.torbedex.lift.view.model.bean.UserInfo;

/**
 * Login answer: the signed-in user.
 */
public class ILoginRes extends BaseResponse {
	@Expose
	public UserInfo Value;
}
