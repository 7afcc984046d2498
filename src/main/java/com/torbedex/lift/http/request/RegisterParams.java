/*
 * Builds the registration form: the e-mail goes under Account, with Password and NickName, after
 * any UserId from BaseParams.
 */
package com.torbedex.lift.http.request;

import android.content.Context;

/**
 * Registration with e-mail (registerUserUrl).
 */
public class RegisterParams extends BaseParams {

	public RegisterParams(Context context, String email, String password, String nickName) {
		put("Account", email);
		put("Password", password);
		put("NickName", nickName);
	}
}
