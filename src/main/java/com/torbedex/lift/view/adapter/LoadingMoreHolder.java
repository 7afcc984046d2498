/*
 * Holds the loading-more footer row shown as the list's last item; PersonalAdapter binds nothing
 * into it.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadingMoreHolder extends RecyclerView.ViewHolder
{
	final PersonalAdapter adapter;
	
	public LoadingMoreHolder(PersonalAdapter adapter, View itemView)
	{
		super(itemView);
		this.adapter = adapter;
	}
}
