/*
 * Feeds AlbumPhotoActivity's photo grid. The count comes from the activity's current album, and
 * each cell is a square thumbnail a third of the screen width after padding. Thumbnails are loaded
 * from their file paths by Universal Image Loader, and each check view reflects PhotoLibrary's
 * selection. Recycled cells are rebound through the PhotoGridViewHolder kept as the view tag.
 */
package com.torbedex.lift.view.ui.activity;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.DensityUtils;
import com.torbedex.lift.view.model.PhotoLibrary;
import com.torbedex.lift.view.model.bean.PhotoInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

class PhotoGridAdapter extends BaseAdapter
{			
	final AlbumPhotoActivity activity;
	
	/**
	 * Thumbnails are cached in memory and shown as plain bitmaps by SimpleBitmapDisplayer.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.displayer(new SimpleBitmapDisplayer())
			.build();
	
	private DisplayMetrics displayMetrics;
	private final int itemSize;
	private LayoutInflater inflater;
		
	public PhotoGridAdapter(AlbumPhotoActivity activity)
	{
		this.activity = activity;
		this.displayMetrics = activity.getResources().getDisplayMetrics();
		this.inflater = LayoutInflater.from(activity);
    	float padding = DensityUtils.dpToPx(activity, 16.0f);
    	
    	// 根据屏幕宽度和间距计算显示图片宽度
    	this.itemSize = (int)((this.displayMetrics.widthPixels - padding)/3.0f);
	}
	
	@Override
	public int getCount()
	{
		// Returns zero when no album or photo list is loaded, which also keeps getView from
		// reading photos.
		return (this.activity.album != null && this.activity.album.mPhotos != null) ? this.activity.album.mPhotos.size() : 0;
	}
	@Override
	public Object getItem(int position)
	{
		return null;
	}
	@Override
	public long getItemId(int position)
	{
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PhotoGridViewHolder holder;
    	if(convertView == null)
        {
        	holder = new PhotoGridViewHolder(this);
        	convertView = this.inflater.inflate(R.layout.item_photo_card, null);
        	holder.thumbView = (ImageView)convertView.findViewById(R.id.ivIcon);
        	holder.checkView = (ImageView)convertView.findViewById(R.id.ivShow);
            convertView.setTag(holder);
        }
        else
        {
        	holder = (PhotoGridViewHolder)convertView.getTag();
        }
    	
    	// The count is read again here, so a view asked for at a position past the current list is
    	// returned without being bound.
    	int lastIndex = this.getCount();
    	if(lastIndex > 0 && position < lastIndex)
    	{
    		PhotoInfo photoInfo = this.activity.album.mPhotos.get(position);
 
    		ViewGroup.LayoutParams layoutParams = holder.thumbView.getLayoutParams();
    		if(layoutParams != null)
    		{
    			// The layout params are reassigned only when the size differs, which avoids a new
    			// layout pass for cells that are already the right size.
    			if(layoutParams.width != this.itemSize || layoutParams.height != this.itemSize)
    			{
    				layoutParams.width = this.itemSize;
    				layoutParams.height = this.itemSize;
    				holder.thumbView.setLayoutParams(layoutParams);
    			}
    		}
    		else
    		{
    			layoutParams = new ViewGroup.LayoutParams(this.itemSize, this.itemSize);
    		}
    		
    		// The local path is wrapped with the file scheme so that the image loader reads the
    		// image from disk.
    		String imageUri = ImageDownloader.Scheme.FILE.wrap(photoInfo.mFilePath);
    		ImageLoader.getInstance().displayImage(imageUri, holder.thumbView, this.displayOptions);
    		boolean isSelected = PhotoLibrary.getInstance().containsPhoto(photoInfo.mId);
    		holder.checkView.setSelected(isSelected);
    	}
		return convertView;
	}
}
