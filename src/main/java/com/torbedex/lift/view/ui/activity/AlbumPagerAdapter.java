/*
 * Pages through the preview activity's photoList, building one zoomable PhotoView per page and
 * loading the photo's local file into it through the shared ImageLoader. Each page's view is both
 * added to the container and returned as the page key. This lets isViewFromObject compare by
 * identity and lets destroyItem remove that same view.
 */
package com.torbedex.lift.view.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import com.torbedex.lift.view.model.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import uk.co.senab.photoview.PhotoView;

class AlbumPagerAdapter extends android.support.v4.view.PagerAdapter {
	final AlbumPreviewActivity activity;

	AlbumPagerAdapter(AlbumPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return activity.photoList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View imageLayout = createPhotoView(container, position);
		return imageLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public View createPhotoView(ViewGroup container, int position) {
		View view = null;
		// A null list or a position past its end yields a null page, and nothing is added to the
		// container.
		if (activity.photoList != null && activity.photoList.size() > position) {
			PhotoInfo photo = activity.photoList.get(position);
			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setOnPhotoTapListener(activity.photoTapListener);
			// Prefixes the local path with the file scheme so ImageLoader reads the image from
			// disk.
			String uri = Scheme.FILE.wrap(photo.mFilePath);
			ImageLoader.getInstance().displayImage(uri, photoView);
			container.addView(photoView);
			view = photoView;
		}
		return view;
	}
}
