/*
 * Keeps the banner's dot indicator and auto-scroll timer in step with the pager. Each selected
 * page reschedules the holder's AutoScrollTask 8 seconds out. Once scrolling settles, the current
 * item is passed through scrollToPage so that an edge page jumps to its real counterpart.
 */
package com.torbedex.lift.view.adapter;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener
{
	final HomepageAdapter parentAdapter;
	final BannerHolder holder;
	
	BannerPageListener(BannerHolder holder, HomepageAdapter parentAdapter)
	{
		this.holder = holder;
		this.parentAdapter = parentAdapter;
	}
	
	@Override
	public void onPageScrollStateChanged(int status) {
		// 0 is ViewPager's idle state, so the snap happens only after a swipe or animation has
		// finished.
		if (status == 0) {			
			holder.scrollToPage(holder.viewPager.getCurrentItem(), false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffet,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if(holder.parentAdapter.hasMultipleAlbums()) {
			// Removing before posting leaves at most one pending task, however many selections
			// arrive.
			holder.parentAdapter.handler.removeCallbacks(holder.autoScrollTask);
			holder.parentAdapter.handler.postDelayed(holder.autoScrollTask, 8000);
			
			// Same mapping as scrollToPage, applied to the dots: with 5 albums, position 0 focuses
			// dot 2 and position 4 focuses dot 0.
			final int maxPage = holder.parentAdapter.albums.size() - 2;
			if(position == 0) {
				holder.dotIndicator.setFocusIndex(maxPage - 1);
			} else if(position > maxPage) {
				holder.dotIndicator.setFocusIndex(0);
			} else {
				holder.dotIndicator.setFocusIndex(position - 1);
			}
		} else if(holder.parentAdapter.hasAlbums()) {
			holder.dotIndicator.setFocusIndex(0);
		}
	}
}
