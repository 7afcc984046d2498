/*
 * Handles the photo picker's back, confirm and preview buttons for AlbumPhotoActivity.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.PhotoLibrary;

class AlbumPhotoClickListener implements View.OnClickListener
{
	final AlbumPhotoActivity activity;
	AlbumPhotoClickListener(AlbumPhotoActivity activity)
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
			case R.id.btnConfirm:
				// Confirm empties the shared PhotoLibrary selection, then sets result code 999 and
				// closes the screen.
				PhotoLibrary.getInstance().clearPhotos();
				this.activity.setResult(999);
				this.activity.finish();
				break;
			case R.id.btnModifiction:
				// The preview screen opens only when PhotoLibrary.hasPhotos returns true;
				// otherwise the tap does nothing.
				if(PhotoLibrary.getInstance().hasPhotos() == true)
				{
					this.activity.openActivity(AlbumPreviewActivity.class, 11);
				}
				break;
			default:
				break;
		}
	}
}
