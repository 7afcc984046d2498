/*
 * Merges the user details returned by the server into the session's user info and refreshes the
 * adapter. Only a parsed, successful reply with a non-null value is applied, and any other reply
 * changes nothing. The fragment's userDetailRequest is cleared after every reply.
 */
package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IUserDetailRes;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class UserDetailHandler extends GsonHttpResponseHandler
{
	final PersonalFragment owner;

	UserDetailHandler(PersonalFragment fragment, Class responseClass)
	{
		super(responseClass);
		owner = fragment;
	}

	public void handleUserDetail(String url, int statusCode, IUserDetailRes response, String raw)
	{
		switch (statusCode)
		{
		case CODE_PARSED:
			if (response != null)
				if (response.isSuccess())
					if (response.Value != null)
					{
						FriendUserBasicInfo basicInfo = response.Value;
						UserInfo userInfo = UserSession.getInstance().getUserInfo();
						// Without a session user the details are dropped, though the adapter is
						// still refreshed.
						if (userInfo != null)
							userInfo.updateInfo(basicInfo);
						if (owner.adapter != null)
							owner.adapter.notifyDataSetChanged();
					}
			break;
		default:
			break;
		}
		owner.userDetailRequest = null;
	}

	@Override
	public void onActionMsg(String url, int statusCode, Object response, String raw)
	{
		handleUserDetail(url, statusCode, (IUserDetailRes)response, raw);
	}
}
