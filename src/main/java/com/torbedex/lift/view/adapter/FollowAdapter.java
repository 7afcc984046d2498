/*
 * Binds a list of FollowInfo entries to rows that hold an avatar, a nickname and a follow button,
 * and reuses row views through a FollowRowHolder kept as the view's tag. The button is hidden on
 * the row whose UserId matches the signed-in user from UserSession. On other rows the button is
 * tagged with its position and given the caller's click listener, which performs the follow
 * change. setFollowList swaps the list without notifying, so a redraw needs notifyDataSetChanged.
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
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.FollowInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<FollowInfo> followList;
	// 关注／取消关注点击事件
	private View.OnClickListener clickListener;
	private Context context;
	

	public FollowAdapter(Context context, ArrayList<FollowInfo> list,
			View.OnClickListener listener) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.followList = list;
		this.clickListener = listener;
	}
	
	/**
	 * Relation 0 shows the attention label in oneColor; every other value shows the cancel label
	 * in fourColor.
	 */
	private void bindRelation(TextView tv, int relation) {
		if (relation==0) {
			tv.setText(context.getString(R.string.attention));
			tv.setTextColor(context.getResources().getColor(R.color.oneColor));
		} else {
			tv.setText(context.getString(R.string.cancel));
			tv.setTextColor(context.getResources().getColor(R.color.fourColor));
		}
	}

	public ArrayList<FollowInfo> getFollowList() {
		return followList;
	}

	public void setFollowList(ArrayList<FollowInfo> followList) {
		this.followList = followList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return followList != null ? followList.size() : 0;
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
	public View getView(int position, View itemView, ViewGroup parent) {
		FollowRowHolder holder = null;
		if (itemView == null) {
			holder = new FollowRowHolder(this);
			itemView = inflater.inflate(R.layout.item_follow_info, null);
			holder.avatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
			holder.nickname = (TextView) itemView.findViewById(R.id.tvName);
			holder.addButton = (TextView) itemView.findViewById(R.id.tvAdd);
			itemView.setTag(holder);
		} else {
			holder = (FollowRowHolder) itemView.getTag();
		}

		// A position at or past the list's end, or a null entry, leaves the row's previous content
		// in place.
		if (position < followList.size()) {
			FollowInfo info = followList.get(position);
			if (info != null) {
				ImageLoader.getInstance().displayImage(
						ApiUrls.resolveUrl(info.Photo), holder.avatar,
						CommonUtils.avatarOptions);
				holder.nickname.setText(info.NickName);
				
				if (info.UserId.equals(UserSession.getInstance().getUserId())) {
					holder.addButton.setVisibility(View.INVISIBLE);
				} else {
					// The tag and listener are set on each bind because a recycled button may
					// still carry another row's position.
					holder.addButton.setTag(R.id.tvAdd, position);
					holder.addButton.setOnClickListener(clickListener);
					bindRelation(holder.addButton, info.Relation);
					// This is needed because a recycled row may have been made INVISIBLE for the
					// signed-in user.
					holder.addButton.setVisibility(View.VISIBLE);
				}
				
			}
		}
		return itemView;
	}

}
