/*
 * Pages through a prebuilt list of ImageViews and loads each one's picture from the matching entry
 * of habitDesc.PicUrls when its page is created. The page count is the size of that view list.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbedex.lift.http.ApiUrls;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class IntroduceImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    final IntroduceActivity activity;
    final ArrayList imageViews;

    IntroduceImagePagerAdapter(IntroduceActivity activity, ArrayList imageViews) {
        this.activity = activity;
        this.imageViews = imageViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = null;
        // A position beyond the list returns null and adds nothing. Otherwise the view and the URL
        // come from the same index, so PicUrls must hold at least as many entries as imageViews.
        if (imageViews != null && imageViews.size() > position) {

            view = (ImageView) imageViews.get(position);

            ImageLoader.getInstance().displayImage(
                    ApiUrls.resolveUrl(activity.habitDesc.PicUrls
                            .get(position)), view, activity.displayOptions,
                    activity.imageLoadingListener);

            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView((View) imageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }
}
