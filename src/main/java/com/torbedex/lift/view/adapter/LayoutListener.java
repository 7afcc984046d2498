/*
 * Measures the achievement strip on its first global layout and stores in the adapter a square
 * item size and the number of items that fit across. It unregisters itself first, so the sizes are
 * computed a single time. TopHolder.bindAchieves draws nothing until these values exist.
 */
package com.torbedex.lift.view.adapter;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final TopHolder holder;
	final PersonalAdapter adapter;
	
	LayoutListener(TopHolder holder, PersonalAdapter adapter)
	{
		this.holder = holder;
		this.adapter = adapter;
	}
	
	@SuppressWarnings("deprecation")
	public void onGlobalLayout() {
		// removeOnGlobalLayoutListener exists from API 16; older releases have only the deprecated
		// name.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			holder.achieveContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			holder.achieveContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		
		int containerWidth = holder.achieveContainer.getWidth() ;
		// Items are squares as tall as the strip's inner height; a width of 700 with a side of 60
		// plus 10 + 10 margins gives 700 / 80 = 8 columns by integer division.
		int itemWidth = holder.achieveContainer.getHeight() - holder.achieveContainer.getPaddingTop()
				- holder.achieveContainer.getPaddingBottom();
		holder.adapter.itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		holder.adapter.itemLayoutParams.leftMargin = 10;
		holder.adapter.itemLayoutParams.rightMargin = 10;
		holder.adapter.columnCount = containerWidth / (itemWidth + holder.adapter.itemLayoutParams.leftMargin
				+ holder.adapter.itemLayoutParams.rightMargin);
	}
}
