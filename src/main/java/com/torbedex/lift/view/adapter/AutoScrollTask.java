/*
 * Moves the banner pager one page forward when there are several albums; BannerPageListener
 * schedules it 8 seconds after each page selection.
 */
package com.torbedex.lift.view.adapter;

class AutoScrollTask implements Runnable
{
	final BannerHolder holder;
	
	AutoScrollTask(BannerHolder holder)
	{
		this.holder = holder;
	}
	
	public void run()
	{
		if(holder.parentAdapter.hasMultipleAlbums()) {
			holder.scrollToPage(holder.viewPager.getCurrentItem() + 1, true);
		}
	}
}
