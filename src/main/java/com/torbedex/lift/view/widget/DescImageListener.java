/*
 * Runs when the image loader finishes a picture for the description layout, and resizes the
 * receiving view from the layout's inner width and the bitmap's proportions. A failed or empty
 * load, or a layout not yet measured, leaves the view as it was.
 */
package com.torbedex.lift.view.widget;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sizes a loaded description picture (shown as the view's background) to the layout's width,
 * keeping its aspect ratio.
 */
class DescImageListener extends SimpleImageLoadingListener {

	final CSLinearLayoutDesc layout;

	DescImageListener(CSLinearLayoutDesc layout) {
		this.layout = layout;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		int width = layout.getWidth() - layout.getPaddingLeft() - layout.getPaddingRight();
		if (view != null && loadedImage != null && width > 0 && loadedImage.getWidth() > 0) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
					width * loadedImage.getHeight() / loadedImage.getWidth());
			params.gravity = Gravity.CENTER_HORIZONTAL;
			view.setLayoutParams(params);
		}
	}
}
