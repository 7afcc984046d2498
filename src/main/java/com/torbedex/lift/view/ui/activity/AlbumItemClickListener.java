/*
 * Opens AlbumPhotoActivity for the tapped album row. The row position is stored in TransientStore
 * under key 11, and the same number is passed to openActivity. Taps are ignored while the adapter
 * is missing or empty.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.lift.utils.TransientStore;

class AlbumItemClickListener implements AdapterView.OnItemClickListener
{
	final AlbumFilesListActivity activity;
	AlbumItemClickListener(AlbumFilesListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(this.activity.adapter != null && this.activity.adapter.getCount() != 0)
		{
			TransientStore.put(11, Integer.valueOf(position));
			this.activity.openActivity(AlbumPhotoActivity.class, 11);
		}
	}
}
