/*
 * Caches one user row's avatar, name and follow-button views, found once when the row is created
 * so binding needs no lookups.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;

class FollowViewHolder extends RecyclerView.ViewHolder {
	public ImageView avatarView;
	public TextView nameView;
	public TextView addView;
	final FollowInfoAdapter adapter;
	public FollowViewHolder(FollowInfoAdapter owner, View view) {
		super(view);
		this.adapter = owner;
		avatarView = (ImageView)view.findViewById(R.id.ivAvatar);
		nameView = (TextView)view.findViewById(R.id.tvName);
		addView = (TextView)view.findViewById(R.id.tvAdd);
	}
}
