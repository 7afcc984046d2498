/*
 * Caches the views of one message row; UserMsgAdapter.getView stores it as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MsgViewHolder
{
	public ImageView avatar;
	public TextView nameView;
	public TextView contentView;
	public TextView timeView;
	public ImageView iconView;
	final UserMsgAdapter adapter;
	
	MsgViewHolder(UserMsgAdapter adapter)
	{
		this.adapter = adapter;
	}
}
