/*
 * Builds the account-login form from Account and Password, next to any UserId BaseParams adds.
 */
package com.torbedex.lift.http.request;

import android.content.Context;

/**
 * Account login (loginUrl).
 */
public class AccountLoginParams extends BaseParams {

	public AccountLoginParams(Context context, String account, String password) {
		put("Account", account);
		put("Password", password);
	}
}
