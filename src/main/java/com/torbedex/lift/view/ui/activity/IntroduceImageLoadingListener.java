/*
 * Shows a default background while an image loads, then sets the loaded bitmap as the view's
 * background through BitmapUtils rather than as its image source.
 */
package com.torbedex.lift.view.ui.activity;

import android.graphics.Bitmap;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.BitmapUtils;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class IntroduceImageLoadingListener extends SimpleImageLoadingListener {
    final IntroduceActivity activity;

    IntroduceImageLoadingListener(IntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (view != null) {
            view.setBackgroundResource(R.drawable.default_item_bg);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // A null view or bitmap leaves the default background that onLoadingStarted set.
        if (view == null || loadedImage == null) {
            return;
        }

        BitmapUtils.setBackgroundBitmap(view, loadedImage);
    }
}
