/*
 * Binds one category row of the home list: the title, the joined subdivision names, and an icon
 * loaded from the resolved picture URL using the owner's options and loading listener. The row
 * view gets the id recyclerView and its adapter position as a tag, and the owner's click listener
 * is set on it.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.view.model.bean.TopCategory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewSetNullAware;

class HomeContentHolder extends RecyclerView.ViewHolder {
	final HomepageAdapter owner;

	ImageView iconView;
	TextView titleView;
	TextView contentView;

	public HomeContentHolder(HomepageAdapter owner, View root) {
		super(root);
		this.owner = owner;
		iconView = (ImageView) root.findViewById(R.id.ivIcon);
		// Tag 0 makes BannerLoadingListener set the habits_item_nonexistence background when a
		// load starts.
		iconView.setTag(R.id.ivIcon, 0);
		titleView = (TextView) root.findViewById(R.id.tvTitle);
		contentView = (TextView) root.findViewById(R.id.tvContent);
	}

	public void bindItem(int position) {
		TopCategory category = owner.getCategory(position);
		// When no category exists for the position, texts and icon keep whatever was bound before,
		// but the click data below is still set.
		if (category != null) {
			titleView.setText(category.Name);
			contentView.setText(owner.joinTexts(category.TopSubdivision));
			ImageLoader.getInstance().displayImage(
					ApiUrls.resolveUrl(category.PicUrl),
					new ViewSetNullAware(iconView), owner.imageOptions,
					owner.loadingListener);
		}
		// Sets the recyclerView id and tag on the row before the shared click listener is
		// attached, so every clicked row carries both.
		itemView.setId(R.id.recyclerView);
		itemView.setTag(R.id.recyclerView, position);
		itemView.setOnClickListener(owner.clickListener);
	}
}
