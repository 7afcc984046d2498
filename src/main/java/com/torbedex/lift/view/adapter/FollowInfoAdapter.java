/*
 * Shows a paged list of users on top of DataAdapter, with user rows as view type 2 and a
 * loading-more row as type 1. Each user row shows an avatar, a nickname and a follow button, and
 * the button is hidden on the signed-in user's own row. The row and its button both report to the
 * single listener passed in. That listener can tell them apart by which tag key holds the
 * position.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.CompletedHabitUserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FollowInfoAdapter extends DataAdapter<CompletedHabitUserInfo, RecyclerView.ViewHolder> {
	private View.OnClickListener clickListener;
	public FollowInfoAdapter(View.OnClickListener listener) {
		clickListener = listener;
	}
	
	/**
	 * A relation of 0 shows the attention text in oneColor; any other value, such as 1, shows the
	 * cancel text in fourColor.
	 */
	private void setRelationText(TextView textView, int relation) {
		if (relation == 0) {
			textView.setText(textView.getContext().getString(R.string.attention));
			textView.setTextColor(textView.getContext().getResources().getColor(R.color.oneColor));
		} else {
			textView.setText(textView.getContext().getString(R.string.cancel));
			textView.setTextColor(textView.getContext().getResources().getColor(R.color.fourColor));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {		
		// view type 2 is a user row
		if (getItemViewType(position) == 2 && getItemCount() > position) {
			FollowViewHolder viewHolder = (FollowViewHolder)holder;
			// The position bound check above keeps this lookup inside the adapter's data; a null
			// entry leaves the recycled row as it was.
			CompletedHabitUserInfo userInfo = getItem(position);
			if (userInfo != null) {
				// The row is tagged under the row layout's id and the button under its own id, so
				// the shared listener can tell a row click from a button click.
				viewHolder.itemView.setTag(R.id.relativeLayout1, position);
				viewHolder.itemView.setOnClickListener(clickListener);
				
				ImageLoader.getInstance().displayImage(ApiUrls.resolveUrl(userInfo.Photo), 
						viewHolder.avatarView, CommonUtils.avatarOptions);
				viewHolder.nameView.setText(userInfo.NickName);
				if (userInfo.UserId.equals(UserSession.getInstance().getUserId())) {
					// INVISIBLE hides the button but keeps its space in the layout.
					viewHolder.addView.setVisibility(View.INVISIBLE);
				} else {
					// Recycled holders may have had the button hidden, so tag, listener, text and
					// visibility are all reset here.
					viewHolder.addView.setTag(R.id.tvAdd, position);
					viewHolder.addView.setOnClickListener(clickListener);
					this.setRelationText(viewHolder.addView, userInfo.Relation);
					viewHolder.addView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// view type 1 is the loading-more row
		if (viewType == 1) {
			return new PlaceholderHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_loading_more, parent, false));
		}
		
		if (viewType == 2) {
			return new FollowViewHolder(this, LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_follow_info, parent, false));
		}
		
		// View types other than 1 and 2 get no holder.
		return null;
	}

}
