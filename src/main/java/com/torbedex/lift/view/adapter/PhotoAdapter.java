/*
 * Lists photo folders, each showing its first photo as a thumbnail and its name with a photo count
 * in parentheses. Thumbnails load from local files through Universal Image Loader with an
 * in-memory cache. setPhotos only swaps the list reference, so the caller must call
 * notifyDataSetChanged to refresh.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.view.model.bean.PhotoFileInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {
	private ArrayList<PhotoFileInfo> photos;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).displayer(new SimpleBitmapDisplayer())
			.build();

	public PhotoAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the reference and does not notify observers, so the list stays stale until the caller
	 * refreshes it.
	 */
	public void setPhotos(ArrayList<PhotoFileInfo> photos) {
		this.photos = photos;
	}

	@Override
	public int getCount() {
		// No rows until setPhotos is given a list.
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_album_file, null);
			viewHolder = new PhotoViewHolder(this);
			viewHolder.thumbView = (ImageView) convertView
					.findViewById(R.id.ivAvatar);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tvName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}
		
		if (photos != null && photos.size() > position) {
			PhotoFileInfo fileInfo = photos.get(position);
			if (fileInfo != null) {
				int count = 0;
				if (fileInfo.mPhotos != null) {
					count = fileInfo.mPhotos.size();
					if (count > 0) {
						// Scheme.FILE.wrap adds the file scheme to the path so the loader reads
						// the first photo from local storage.
						ImageLoader.getInstance().displayImage(Scheme.FILE.wrap(fileInfo.mPhotos.get(0).mFilePath), viewHolder.thumbView, displayOptions);
					}
				}
				// For a folder with no photos, any pending load left by a recycled row is
				// cancelled and the image cleared; otherwise the old thumbnail could appear.
				if (count == 0) {
					ImageLoader.getInstance().cancelDisplayTask(viewHolder.thumbView);
					viewHolder.thumbView.setImageDrawable(null);
				}
				// A folder named Camera with 12 photos is labelled Camera(12).
				StringBuffer buffer = new StringBuffer(fileInfo.mFileName);
				buffer.append('(').append(count).append(')');
				viewHolder.nameView.setText(buffer);
			}
		}

		return convertView;
	}

}
