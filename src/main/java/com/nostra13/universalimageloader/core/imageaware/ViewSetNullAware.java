package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Wraps a view for ImageLoader but sets nothing into it: the loading listener that goes with the
 * call decides what the view shows (placeholder while loading, the bitmap when loaded).
 */
public class ViewSetNullAware extends ViewAware {

	public ViewSetNullAware(View view) {
		super(view);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, View view) {
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, View view) {
	}
}
