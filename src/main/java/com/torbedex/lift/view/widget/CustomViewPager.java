/*
 * A ViewPager that installs one PagerTouchListener, built with this pager, as its touch listener
 * from either constructor.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {

	private OnTouchListener onTouchListener = new PagerTouchListener(this);
	
	public CustomViewPager(Context context) {
		super(context);
		setOnTouchListener(onTouchListener);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(onTouchListener);
	}

}
