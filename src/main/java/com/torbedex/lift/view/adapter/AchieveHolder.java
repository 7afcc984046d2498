/*
 * Binds one achievement row of a RecyclerView from the adapter's list. A hidden achievement shows
 * a fixed placeholder icon and fixed texts, and any other achievement shows its own icon, name and
 * condition text. The adapter supplies the data, the gray filter flag and one click listener
 * shared by all rows. The row's position is stored as a tag so that the listener can tell which
 * row was tapped.
 */
package com.torbedex.lift.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.response.IAchieveListRes;
import com.torbedex.lift.utils.CommonUtils;

class AchieveHolder extends RecyclerView.ViewHolder {
    final AchieveAdapter adapter;
    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;

    AchieveHolder(AchieveAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        iconView = (ImageView) view.findViewById(R.id.ivIcon);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        contentView = (TextView) view.findViewById(R.id.tvContent);
    }

    public void bind(int position) {
        // getAchieve can return null for a position without data; such a row is not bound and gets
        // no click listener.
        IAchieveListRes.Achieve item = adapter.getAchieve(position);
        if (item != null) {
            if (item.Hidden == 1) {
                iconView.setImageResource(R.drawable.achieve_hide);
                titleView.setText(R.string.hide_achieve);
                contentView.setText(R.string.unlock_conditions);
            } else {
                Context context = iconView.getContext();
                // The icon resource is looked up from the Photo value, and only a positive id is
                // applied.
                int icon = CommonUtils.getAchieveIconId(context, item.Photo);
                if (icon > 0)
                    iconView.setImageResource(icon);
                if (adapter.grayed) {
                    iconView.setColorFilter(adapter.grayFilter);
                }
                titleView.setText(item.AchieveName);
                contentView.setText(item.ConditionDes);
            }

            // The layout id serves only as a tag key; the stored value is the adapter position,
            // boxed as an Integer.
            itemView.setTag(R.id.linearLayout1, position);
            itemView.setOnClickListener(adapter.clickListener);
        }
    }
}
