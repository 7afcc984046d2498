/*
 * Shows one image URL in a zoomable view, opened by launch with a shared-element transition from
 * the caller's view. The same string serves as the intent extra key and as the transition name.
 * onCreate gives the image view that name so the transition can match it. A click on the image
 * goes to TouchImageBackListener, and an empty URL leaves the view blank.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.view.ui.BaseActivity;
import com.torbedex.lift.view.widget.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

public class TouchImageViewActivity extends Activity {

    public static void launch(BaseActivity launchActivity, View transitionView, String url) {
        // The transition name here must equal the one set on ivIcon in onCreate, or the shared
        // element will not match.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(launchActivity, transitionView, "TouchImageViewActivity:image");
        Intent intent = new Intent(launchActivity, TouchImageViewActivity.class);
        intent.putExtra("TouchImageViewActivity:image", url);
        // ActivityCompat applies the transition options where the platform supports them and
        // starts the activity plainly otherwise.
        ActivityCompat.startActivity(launchActivity, intent, options.toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touch_image);
        TouchImageView ivIcon = (TouchImageView) findViewById(R.id.ivIcon);
        ivIcon.setOnClickListener(new TouchImageBackListener(this));
        String url = getIntent().getStringExtra("TouchImageViewActivity:image");
        if (!TextUtils.isEmpty(url)) {
            ViewCompat.setTransitionName(ivIcon, "TouchImageViewActivity:image");
            // A bitmap already in the memory cache is set at once so the transition has one;
            // displayImage then loads the image with a completion listener.
            List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(ApiUrls.resolveUrl(url), ImageLoader.getInstance().getMemoryCache());
            if (!cached.isEmpty()) {
                ivIcon.setImageBitmap(cached.get(0));
            }
            // The same resolved URL is used for the cache lookup and the load, so both refer to
            // one cache entry.
            ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(url), ivIcon, null, new ImageLoadedListener(this, ivIcon));
        }
    }
}
