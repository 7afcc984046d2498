/*
 * Copies a bitmap that Universal Image Loader has finished into the zoomable image view held here.
 * It uses that view rather than the view the loader passes in.
 */
package com.torbedex.lift.view.ui.activity;

import android.graphics.Bitmap;

import com.torbedex.lift.view.widget.TouchImageView;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 功能描述：图片加载监听器
 */
class ImageLoadedListener extends SimpleImageLoadingListener {

    final TouchImageViewActivity activity;

    final com.torbedex.lift.view.widget.TouchImageView imageView;

    ImageLoadedListener(TouchImageViewActivity activity, TouchImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null or recycled bitmap is skipped, because drawing a recycled bitmap throws.
        if (loadedImage != null && !loadedImage.isRecycled()) {
            imageView.setImageBitmap(loadedImage);
        }
    }

}
