package com.torbedex.lift.view.ui.activity;

/**
 * Only the single-int overload does anything; it forwards the position to onPageChanged.
 */
class AlbumPagerChangeListener implements android.support.v4.view.dg {
	final AlbumPreviewActivity activity;

	AlbumPagerChangeListener(AlbumPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void a(int position) {
		activity.onPageChanged(position);
	}

	@Override
	public void b(int state) {
	}
}
