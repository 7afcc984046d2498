/*
 * Each tap on a preview photo flips the album preview's fullScreen flag, and the activity then
 * applies the new state.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class PhotoTapListener implements OnPhotoTapListener {
	final AlbumPreviewActivity activity;

	PhotoTapListener(AlbumPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.fullScreen = !activity.fullScreen;
		activity.updateFullScreen();
	}
}
