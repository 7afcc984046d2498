/*
 * Forwards each settled page selection to the album preview activity's onPageChanged; scroll
 * offsets and scroll-state changes are ignored.
 */
package com.torbedex.lift.view.ui.activity;

class AlbumPagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final AlbumPreviewActivity activity;

	AlbumPagerChangeListener(AlbumPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.onPageChanged(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
