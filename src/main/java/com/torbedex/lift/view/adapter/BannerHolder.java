/*
 * Binds the homepage banner row, a pager of album pages plus a dot indicator, where the first and
 * last pager positions act as wrap-around edges. updateBanner sizes the indicator and, the first
 * time, builds one clickable view per album into the adapter's shared bannerViews list. It then
 * attaches the shared pager adapter once and snaps the pager onto a real page. scrollToPage maps
 * an out-of-range position back into 1..albums.size()-2 and moves the dot focus to match;
 * AutoScrollTask and BannerPageListener both call it.
 */
package com.torbedex.lift.view.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.view.widget.CSDotMulti;
import com.torbedex.lift.view.widget.CustomViewPager;

class BannerHolder extends RecyclerView.ViewHolder
{
	final HomepageAdapter parentAdapter;
	CustomViewPager viewPager;
	CSDotMulti dotIndicator;
	Runnable autoScrollTask = new AutoScrollTask(this);
	
	public BannerHolder(HomepageAdapter parentAdapter, View itemViw) {
		super(itemViw);
		this.parentAdapter = parentAdapter;
		
		viewPager = (CustomViewPager)itemViw.findViewById(R.id.viewPager);
		viewPager.setLayoutParams(parentAdapter.bannerParams);
		viewPager.setOnPageChangeListener(new BannerPageListener(this, parentAdapter));
		dotIndicator = (CSDotMulti)itemViw.findViewById(R.id.layout_circle_images);	
		dotIndicator.setDColor(parentAdapter.context.getResources().getColor(R.color.sixColor));
		dotIndicator.setFocusColor(parentAdapter.context.getResources().getColor(R.color.oneColor));
	}
	
	final void scrollToPage(int position, boolean smooth)
	{
		if(parentAdapter.hasMultipleAlbums()) {			
			// With 5 albums maxPage is 3: position 0 jumps to 3, position 4 jumps to 1, and 1..3
			// pass through unchanged; the dot index is then the current item minus one, so 0..2.
			int maxPage = parentAdapter.albums.size() - 2;
			if(position == 0) {
				viewPager.setCurrentItem(maxPage, smooth);
			} else if(position > maxPage) {
				viewPager.setCurrentItem(1, smooth);
			} else {
				viewPager.setCurrentItem(position, smooth);
			}
			
			dotIndicator.setFocusIndex(viewPager.getCurrentItem() - 1);
		}
	}
	
	public void updateBanner() {
		if (!parentAdapter.hasAlbums()) {
			return;
		}
		
		int imageCount = parentAdapter.albums.size();
		int indicatorCount = imageCount;
		// Above one image the two edge pages get no dot, so 5 images give 3 dots; a single image
		// keeps its one dot.
		if(imageCount > 1) {
			indicatorCount = Math.max(0, imageCount - 2);
		}
		dotIndicator.setCount(indicatorCount);
		
		// Views are built only while the shared list is empty, so later calls add no duplicates;
		// each view stores its index i under the view_1 tag key.
		if (parentAdapter.bannerViews.size() == 0) {
			ViewPager.LayoutParams imageParams = new ViewPager.LayoutParams();
			for(int i = 0; i < imageCount; i ++) {
				View imageView = new View(parentAdapter.context);
				imageView.setLayoutParams(imageParams);
				imageView.setId(R.id.view_1);
				imageView.setTag(R.id.view_1, i);
				imageView.setTag(R.id.ivIcon, 1);
				imageView.setOnClickListener(parentAdapter.clickListener);
				parentAdapter.bannerViews.add(imageView);
			}
		}
		
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(parentAdapter.bannerPagerAdapter);
		}

		// Snaps without animation; a fresh pager sits at position 0, so it lands on the last real
		// page.
		scrollToPage(viewPager.getCurrentItem(), false);
	}
}
