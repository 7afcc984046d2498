/*
 * Image loading callbacks for HomepageAdapter images. When loading starts, it picks a placeholder
 * background from an integer tag on the view. When a bitmap arrives, it sets that bitmap as the
 * view's background through BitmapUtils.
 */
package com.torbedex.lift.view.adapter;

import android.graphics.Bitmap;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.BitmapUtils;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerLoadingListener extends SimpleImageLoadingListener {
	final HomepageAdapter owner;

	BannerLoadingListener(HomepageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null && loadedImage != null) {
			BitmapUtils.setBackgroundBitmap(view, loadedImage);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// Each view must carry an Integer under R.id.ivIcon, or unboxing fails; 0 picks one
		// placeholder, 1 another, and any other value leaves the background unchanged.
		int drawableRes = (Integer) view.getTag(R.id.ivIcon);
		if (drawableRes == 0) {
			view.setBackgroundResource(R.drawable.habits_item_nonexistence);
		} else if (drawableRes == 1) {
			view.setBackgroundResource(R.drawable.default_item_bg);
		}
	}
}
