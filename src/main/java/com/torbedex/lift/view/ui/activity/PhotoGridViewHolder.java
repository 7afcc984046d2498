/*
 * Caches one grid cell's thumbnail and check views so PhotoGridAdapter can rebind recycled cells.
 */
package com.torbedex.lift.view.ui.activity;

import android.widget.ImageView;

class PhotoGridViewHolder
{
	/** 视图中图片 */
    ImageView thumbView;
    /** 视图中选择框 */
    ImageView checkView;
    
    final PhotoGridAdapter owner;
    PhotoGridViewHolder(PhotoGridAdapter owner)
    {
    	this.owner = owner;
    }
}
