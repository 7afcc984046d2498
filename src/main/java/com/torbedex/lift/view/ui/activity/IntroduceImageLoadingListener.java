package com.torbedex.lift.view.ui.activity;

import android.graphics.Bitmap;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows a placeholder background while loading, then sets the loaded bitmap as the view's
 * background rather than its image.
 */
class IntroduceImageLoadingListener extends SimpleImageLoadingListener {
    final IntroduceActivity activity;

    IntroduceImageLoadingListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, ImageAware view) {
        if (view != null) {
            view.getWrappedView().setBackgroundResource(R.drawable.default_item_bg);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, ImageAware view,
                                  Bitmap loadedImage) {
        // A missing view or a null bitmap leaves the placeholder in place.
        if (view == null || loadedImage == null) {
            return;
        }

        BitmapUtils.setBackgroundBitmap(view.getWrappedView(), loadedImage);
    }
}
