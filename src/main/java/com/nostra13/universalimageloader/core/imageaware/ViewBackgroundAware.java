package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Wraps a view for ImageLoader and puts the image into the view's background instead of its
 * image source.
 */
public class ViewBackgroundAware extends ViewAware {

	public ViewBackgroundAware(View view) {
		super(view);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
		view.setBackgroundDrawable(drawable);
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
		view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
	}
}
