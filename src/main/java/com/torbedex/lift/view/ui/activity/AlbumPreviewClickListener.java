/*
 * Handles the album preview's clicks: back, toggling the current photo in the shared PhotoLibrary
 * selection, and confirming with result code 999.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.PhotoLibrary;
import com.torbedex.lift.view.model.bean.PhotoInfo;

class AlbumPreviewClickListener implements View.OnClickListener{
	final AlbumPreviewActivity activity;
	AlbumPreviewClickListener(AlbumPreviewActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTopLeftImg:
			activity.onBackPressed();
			break;
		case R.id.ivTopRightImg:
			int currentItem = activity.viewPager.getCurrentItem();
			// Guards against a pager index past the list end, for example index 0 on an empty
			// list.
			if (activity.photoList.size() > currentItem) {
				PhotoInfo photo = activity.photoList.get(currentItem);
				boolean contains = PhotoLibrary.getInstance().containsPhoto(photo.mId);
				if (contains) {
					PhotoLibrary.getInstance().removePhoto(photo);
				} else {
					PhotoLibrary.getInstance().addPhoto(photo);
				}
				// The button shows the new state, which is the opposite of what contains reported
				// before the toggle.
				activity.selectButton.setSelected(!contains);
			}
			activity.refreshSelection();
			break;
		case R.id.btnConfirm:
			// The shared selection is emptied before the activity finishes with result 999.
			PhotoLibrary.getInstance().clearPhotos();
			activity.setResult(999);
			activity.finish();
			break;
		}
	}
	
}
