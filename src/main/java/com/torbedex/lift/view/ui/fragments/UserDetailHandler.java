package com.torbedex.lift.view.ui.fragments;

import com.torbedex.lift.http.response.IUserDetailRes;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FriendUserBasicInfo;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.loopj.android.http.GsonHttpResponseHandler;

class UserDetailHandler extends GsonHttpResponseHandler
{
	final PersonalFragment owner;

	UserDetailHandler(PersonalFragment paramPersonalFragment, Class paramClass)
	{
		super(paramClass);
		owner = paramPersonalFragment;
	}

	public void handleUserDetail(String paramString1, int paramStatusCode, IUserDetailRes paramIUserDetailRes, String paramString2)
	{
		// Only status 9990 with a successful response and non-null Value updates the session user
		// and refreshes the list; without a session user only the refresh happens.
		switch (paramStatusCode)
		{
		case CODE_PARSED:
			if (paramIUserDetailRes != null)
				if (paramIUserDetailRes.isSuccess())
					if (paramIUserDetailRes.Value != null)
					{
						FriendUserBasicInfo localFriendUserBasicInfo = paramIUserDetailRes.Value;
						UserInfo localUserInfo = UserSession.getInstance().getUserInfo();
						if (localUserInfo != null)
							localUserInfo.updateInfo(localFriendUserBasicInfo);
						if (owner.adapter != null)
							owner.adapter.notifyDataSetChanged();
					}
			break;
		default:
			break;
		}
		// Cleared whatever the status, so failed responses also release userDetailRequest.
		owner.userDetailRequest = null;
	}

	@Override
	public void onActionMsg(String paramString1, int paramStatusCode, Object paramObject, String paramString2)
	{
		handleUserDetail(paramString1, paramStatusCode, (IUserDetailRes)paramObject, paramString2);
	}
}
