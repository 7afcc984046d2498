/*
 * Holds the child views of one item_square_multi row; SquareMultiAdapter.getView fills them once
 * on inflation and keeps the holder as the row view's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SquareMultiHolder {

    final SquareMultiAdapter adapter;

    public ImageView avatar;
    public TextView nameView;
    public TextView locationView;
    public TextView timeView;
    public LinearLayout checkRows;
    public TextView praiseView;
    public TextView replyView;
    public RelativeLayout photosFrame;
    public LinearLayout photosRow;
    public RelativeLayout commentsFrame;
    public LinearLayout commentsRow;
    public TextView moreView;

    SquareMultiHolder(SquareMultiAdapter adapter) {
        this.adapter = adapter;
    }
}
