/*
 * Message 0 ends the friends list's pull-to-refresh animation. handleMessage returns false in
 * every case, so the Handler's own handleMessage still runs for each message.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Handler;
import android.os.Message;

class SearchMessageHandler implements Handler.Callback
{
	final AddFriendsActivity activity;
	SearchMessageHandler(AddFriendsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean handleMessage(Message msg)
	{
		boolean result = false;
		switch(msg.what)
		{
			case 0:
				this.activity.listView.onRefreshComplete();
				break;
			default:
				break;
		}
		return result;
	}
}
