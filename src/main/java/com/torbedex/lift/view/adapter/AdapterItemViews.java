/*
 * Holds the left and right icon and text views of one row, with a reference to its
 * GroupingEditAdapter; the view fields start null.
 */
package com.torbedex.lift.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AdapterItemViews {
    final GroupingEditAdapter owner;

    AdapterItemViews(GroupingEditAdapter owner) {
        this.owner = owner;
    }

    public ImageView leftIcon;
    public TextView leftText;

    public ImageView rightIcon;
    public TextView rightText;
}
