/*
 * Pager adapter for the home banner that reads its views, albums, image options and loading
 * listener from the HomepageAdapter owner. Each page is the pre-built banner view at that
 * position, loaded with the picture URL of the album at the same index as resolved by ApiUrls. The
 * page count is the number of banner views.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.view.model.bean.RecommendAlbum;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;

class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {
	final HomepageAdapter owner;

	BannerPagerAdapter(HomepageAdapter owner) {
		this.owner = owner;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// Views and albums are matched by index, so both lists must have the same order and
		// length; with no albums or no views the page is null and nothing is added.
		if (owner.hasAlbums() && owner.bannerViews.size() != 0) {
			view = owner.bannerViews.get(position);
			RecommendAlbum album = owner.albums.get(position);
			ImageLoader.getInstance().displayImage(
					ApiUrls.resolveUrl(album.PicUrl),
					new ViewSetNullAware(view), owner.imageOptions,
					owner.loadingListener);
			container.addView(view);
		}
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view looked up by position rather than the passed object, relying on the
		// same list order.
		container.removeView(owner.bannerViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		// Counts views, not albums, so albums must be padded to match the banner view list.
		return owner.bannerViews.size();
	}
}
