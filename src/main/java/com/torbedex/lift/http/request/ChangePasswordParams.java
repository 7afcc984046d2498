package com.torbedex.lift.http.request;

/**
 * Password change of the caller (changePwdUrl).
 */
public class ChangePasswordParams extends BaseParams {

	public ChangePasswordParams(String oldPassword, String newPassword) {
		put("OldPassword", oldPassword);
		put("NewPassword", newPassword);
	}
}
