/*
 * Lists user messages with avatar, nickname, elapsed time and either a comment text or an icon.
 * Each row is inflated once, its views are cached in a MsgViewHolder tag, and getView refills them
 * every time. Elapsed times are measured against the server time read when the adapter is built,
 * so they do not advance while the adapter lives.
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
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.HabitManager;
import com.torbedex.lift.view.model.bean.UserMsg;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserMsgAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList<UserMsg> msgs;
	/**
	 * Server "now" in milliseconds, captured once in the constructor; formatElapsed compares each
	 * CreateTime against it.
	 */
	private long timeOffset;
	
	public UserMsgAdapter(Context context, ArrayList<UserMsg> msgs)
	{
		inflater = LayoutInflater.from(context);
		this.msgs = msgs;
		timeOffset = HabitManager.getInstance().getServerNowMillis();
	}

	public int getCount() {
		return msgs != null ? msgs.size() : 0;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder;
		if(convertView == null) {
			holder = new MsgViewHolder(this);
			convertView = inflater.inflate(R.layout.item_msg_user, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.ivAvatar);
			holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
			holder.contentView = (TextView)convertView.findViewById(R.id.tvContent);
			holder.iconView = (ImageView)convertView.findViewById(R.id.ivIcon);
			holder.timeView = (TextView)convertView.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder)convertView.getTag();
		}
		
		// A position past the end of the list leaves the row's views as they were.
		if(position < this.msgs.size()) {
			UserMsg msg = msgs.get(position);
			if(msg != null) {
				ImageLoader.getInstance().displayImage(
						ApiUrls.resolveUrl(msg.Photo),
						holder.avatar, CommonUtils.avatarOptions);
				holder.nameView.setText(msg.NickName);
				holder.timeView.setText(CommonUtils.formatElapsed(holder.timeView.getContext(), timeOffset, msg.CreateTime));
				
				// UpdateType 1 shows the comment text and 0 shows the icon; any other value leaves
				// both views as they were.
				if(msg.UpdateType == 1) {
					holder.contentView.setText(msg.CommentMsg);
					holder.contentView.setVisibility(View.VISIBLE);
					holder.iconView.setVisibility(View.GONE);
				} else if(msg.UpdateType == 0) {
					holder.contentView.setVisibility(View.GONE);
					holder.iconView.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return convertView;
	}

}
