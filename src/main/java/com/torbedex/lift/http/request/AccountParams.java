package com.torbedex.lift.http.request;

/**
 * Password reset for an e-mail (forgetPwdUrl).
 */
public class AccountParams extends BaseParams {

	public AccountParams(String email) {
		put("Account", email);
	}
}
