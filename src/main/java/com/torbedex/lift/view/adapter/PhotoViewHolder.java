/*
 * Caches one folder row's thumbnail and name views as the row's tag for PhotoAdapter.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder {
	public ImageView thumbView;
	public TextView nameView;
	final PhotoAdapter adapter;

	PhotoViewHolder(PhotoAdapter owner) {
		this.adapter = owner;
	}
}
