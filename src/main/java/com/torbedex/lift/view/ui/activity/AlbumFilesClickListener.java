/*
 * Handles clicks for AlbumFilesListActivity. Only the top-left image is acted on, and it behaves
 * like the back key; every other view id falls through to the empty default.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;

class AlbumFilesClickListener implements View.OnClickListener
{
	final AlbumFilesListActivity activity;
	AlbumFilesClickListener(AlbumFilesListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.ivTopLeftImg:
				this.activity.onBackPressed();
				break;
			default:
				break;
		}
	}
}
