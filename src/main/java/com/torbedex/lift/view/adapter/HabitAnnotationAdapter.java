/*
 * Renders annotations as rows showing a month and day from the creation time, an optional message
 * and an optional image loaded through Universal Image Loader. One Calendar and one month-name
 * array are reused for every bind. When an image row's layout params lack a positive width or
 * height, a GlobalLayoutListener is registered. After layout, that listener gives the image its
 * measured width and three quarters of it as height.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.view.model.bean.AnnotationInfo;
import com.torbedex.lift.view.widget.MaskableFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;

public class HabitAnnotationAdapter extends BaseAdapter {
	/**
	 * Reused on every bind rather than created per row, so its fields hold the last bound row's
	 * time.
	 */
	private Calendar calendar = Calendar.getInstance();
	private ArrayList<AnnotationInfo> annotations;
	/**
	 * Indexed by Calendar.MONTH, so entry 0 is January and the array needs at least twelve
	 * entries.
	 */
	private String[] monthNames;
	private LayoutInflater inflater;
	/**
	 * The same default background shows while loading, for an empty URI and on failure; images are
	 * cached in memory and on disk.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_item_bg)
			.showImageOnFail(R.drawable.default_item_bg)
			.showImageOnLoading(R.drawable.default_item_bg)
			.displayer(new SimpleBitmapDisplayer())
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	public HabitAnnotationAdapter(Context context,
			ArrayList<AnnotationInfo> annotations) {
		super();
		inflater = LayoutInflater.from(context);
		this.annotations = annotations;
		monthNames = context.getResources().getStringArray(R.array.month_digit);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is not reached for it.
		return annotations != null ? annotations.size() : 0;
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
		AnnotationViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new AnnotationViewHolder(this);
			convertView = inflater
					.inflate(R.layout.item_habit_annotation, null);
			viewHolder.maskLayout = (MaskableFrameLayout) convertView
					.findViewById(R.id.maskFrameLayout);

			viewHolder.monthView = (TextView) convertView
					.findViewById(R.id.tvMonth);
			viewHolder.dayView = (TextView) convertView
					.findViewById(R.id.tvDay);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.ivIcon);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tvContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AnnotationViewHolder) convertView.getTag();
		}
		
		if (position < annotations.size()) {
			AnnotationInfo annotationInfo = annotations.get(position);
			if (annotationInfo != null) {
				// shift the timestamp back by eight hours
				calendar.setTimeInMillis(annotationInfo.CreateTime - 28800000L);
				// A CreateTime of 28,800,000 ms becomes 0, the epoch instant, before month and day
				// are read in the device's default time zone.
				viewHolder.monthView.setText(monthNames[calendar.get(Calendar.MONTH)]);
				viewHolder.dayView.setText(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
				
				if (TextUtils.isEmpty(annotationInfo.Msg)) {
					// The view is hidden for a null or empty message so a recycled row does not
					// show the previous message.
					viewHolder.contentView.setVisibility(View.GONE);
				} else {
					viewHolder.contentView.setText(annotationInfo.Msg);
					viewHolder.contentView.setVisibility(View.VISIBLE);
				}
				
				if (TextUtils.isEmpty(annotationInfo.getUrl())) {
					viewHolder.iconView.setVisibility(View.GONE);
				} else {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)viewHolder.iconView.getLayoutParams();
					// Values of zero or below include MATCH_PARENT and WRAP_CONTENT. Once the
					// listener sets real pixel sizes on this view, later binds skip registering
					// again.
					if (layoutParams.width <= 0 || layoutParams.height <= 0) {
						ViewTreeObserver.OnGlobalLayoutListener listener = new GlobalLayoutListener(this, viewHolder, layoutParams);
						viewHolder.iconView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
					}
					
					viewHolder.iconView.setVisibility(View.VISIBLE);
					
					// resolveUrl turns the annotation's URL into the address handed to the loader.
					ImageLoader.getInstance().displayImage(
							ApiUrls.resolveUrl(annotationInfo.getUrl()), viewHolder.iconView, displayOptions);
				}
			}	
		}
		
		return convertView;
	}

}
