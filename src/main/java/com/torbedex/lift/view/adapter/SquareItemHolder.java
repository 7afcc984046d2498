package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one row's child views in the row tag so recycled rows skip the findViewById lookups.
 * SquareInfoAdapter.getView fills the fields.
 */
class SquareItemHolder {

    final SquareInfoAdapter adapter;

    public ImageView avatar;
    public TextView nameView;
    public TextView timeView;
    public TextView titleView;
    public TextView annotationView;
    public ImageView signView;
    public TextView praiseView;
    public TextView replyView;
    public RelativeLayout photosFrame;
    public LinearLayout photosRow;
    public RelativeLayout commentsFrame;
    public LinearLayout commentsRow;
    public TextView moreView;

    SquareItemHolder(SquareInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
