/*
 * Toggles whether a tapped photo is selected in the shared PhotoLibrary, with a cap of nine
 * photos. It then updates that row's check view and asks the activity to refresh its checked
 * state.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.view.model.PhotoLibrary;
import com.torbedex.lift.view.model.bean.PhotoInfo;

class AlbumPhotoItemClickListener implements AdapterView.OnItemClickListener
{
	final AlbumPhotoActivity activity;
	AlbumPhotoItemClickListener(AlbumPhotoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if(this.activity.adapter != null && this.activity.adapter.getCount() != 0)
		{
			if(position >= 0 && position < this.activity.adapter.getCount())
			{
				if(this.activity.album.mPhotos != null)
				{
					PhotoInfo photoInfo = this.activity.album.mPhotos.get(position);
					boolean isSelected = PhotoLibrary.getInstance().containsPhoto(photoInfo.mId);
					if(isSelected == true)
					{
						PhotoLibrary.getInstance().removePhoto(photoInfo);
					}
					else
					{
						int picCount = PhotoLibrary.getInstance().getCount();
						// A new selection is refused once nine photos are already chosen. The
						// toast shows the limit, and the method returns before the check view or
						// the activity state is touched.
						if(picCount >= 9)
						{
							ToastUtils.showToast(this.activity, this.activity.getString(R.string.format_selected_photo_amount, Integer.valueOf(9)));
							return;
						}
						PhotoLibrary.getInstance().addPhoto(photoInfo);
					}
					// isSelected holds the state from before the tap, so the check view is set to
					// its inverse. For example, a photo that was selected becomes unchecked.
					view.findViewById(R.id.ivShow).setSelected(isSelected != true);
					this.activity.refreshCheckedState();
				}
			}
		}
	}
}
