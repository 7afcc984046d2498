/*
 * One shared click handler for the personal page that routes each view id to a PersonalListener
 * callback, and does nothing when no listener is set. Tab clicks update the adapter's tabIndex
 * before reporting, but only when the tab actually changes. Grid cells report the index stored in
 * their relativeLayout1 tag, and a habit name reports the index under its tvName tag.
 */
package com.torbedex.lift.view.adapter;

import android.view.View;

import com.gohkd.lift.R;

class ItemClickListener implements View.OnClickListener
{
	final PersonalAdapter adapter;
	
	ItemClickListener(PersonalAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	public void onClick(View v) {
		if(adapter.actionListener != null) {
			switch(v.getId())
			{
			case R.id.tvPlusAttention:	//关注
				adapter.actionListener.onFollowClicked();
				break;
			case R.id.ivAvatar:	//头像
				adapter.actionListener.onAvatarClicked(v);
				break;
			// Stat codes: fans give 1, attention gives 0, and content or location give 2.
			case R.id.tvFans:
			case R.id.tvFansR:
				adapter.actionListener.onStatClicked(1);
				break;
			case R.id.tvAttention:	//关注
			case R.id.tvAttentionR:	//关注
				adapter.actionListener.onStatClicked(0);
				break;
			// No notify call happens here, so the new tabIndex shows in item counts and view types
			// once the list is rebound.
			case R.id.view_1:
				if(adapter.tabIndex != 0) {
					adapter.tabIndex = 0;
					adapter.actionListener.onTabSelected(adapter.tabIndex);
				}
				break;
			case R.id.view_2:	//习惯
				if(adapter.tabIndex != 1) {
					adapter.tabIndex = 1;
					adapter.actionListener.onTabSelected(adapter.tabIndex);
				}
				break;
			case R.id.relativeLayout2:
			case R.id.relativeLayout1:
				// Both cells store their index under the relativeLayout1 key, so one read serves
				// either id.
				int position = (Integer)v.getTag(R.id.relativeLayout1);
				adapter.actionListener.onRecordClicked(position);
				break;
			case R.id.tvName:
				position = (Integer)v.getTag(R.id.tvName);
				adapter.actionListener.onHabitClicked(position);
				break;
			case R.id.linearLayout1:
				adapter.actionListener.onAchieveClicked();
				break;
			case R.id.tvContent:	//内容
			case R.id.tvLocation:	//地址
				adapter.actionListener.onStatClicked(2);
				break;
			}
		}
	}

}
