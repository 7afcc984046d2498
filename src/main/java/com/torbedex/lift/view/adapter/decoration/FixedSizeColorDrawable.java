/*
 * A solid color drawable that reports a fixed width and height, which the divider decorations read
 * as line thickness, and draws at alpha 36 of 255.
 */
package com.torbedex.lift.view.adapter.decoration;

import android.graphics.drawable.ColorDrawable;

public class FixedSizeColorDrawable extends ColorDrawable{
	private int width;
	private int height;
	public FixedSizeColorDrawable(int color,int width, int height) {
		super(color);
		this.width = width;
		this.height = height;
		setAlpha(36);
	}

	public int getIntrinsicHeight(){
		return height;
	}
	
	public int getIntrinsicWidth(){
		return width;
	}
}
