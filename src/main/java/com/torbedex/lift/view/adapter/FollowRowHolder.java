/*
 * Holds one follow row's avatar, name and button views, stored as the row's tag so recycled rows
 * skip the lookups.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FollowRowHolder {
	public ImageView avatar;
	public TextView nickname;
	public TextView addButton;
	
	final FollowAdapter adapter;
	
	FollowRowHolder(FollowAdapter adapter){
		this.adapter = adapter;
	}
}
