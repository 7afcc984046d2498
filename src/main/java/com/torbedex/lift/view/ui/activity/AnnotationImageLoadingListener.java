/*
 * Shows the annotation screen's delete button only when an image finished loading; a completed
 * load with a null bitmap hides it.
 */
package com.torbedex.lift.view.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AnnotationImageLoadingListener extends SimpleImageLoadingListener {
	final AnnotationActivity activity;
	AnnotationImageLoadingListener(AnnotationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		activity.deleteView.setVisibility(loadedImage != null ? View.VISIBLE
				: View.GONE);
	}
}
