/*
 * Binds the profile header row: avatar, gender icon, fan and attention counts, location,
 * signature, follow button, two tab buttons and an achievement strip. bind shows the adapter's
 * userInfo when it is set, and otherwise the signed-in user from UserSession. It then wires each
 * clickable view to the adapter's shared ItemClickListener and marks the tab matching tabIndex as
 * selected. The strip depends on the LayoutListener registered in the constructor having measured
 * it; until then bindAchieves does nothing, and once icons are present it does not rebuild them.
 */
package com.torbedex.lift.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gohkd.lift.R;
import com.torbedex.lift.http.ApiUrls;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.view.model.UserSession;
import com.torbedex.lift.view.model.bean.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 个人主页的TOP
 */
class TopHolder extends RecyclerView.ViewHolder
{
	final PersonalAdapter adapter;
	TextView fansCount;
	TextView fansCountR;
	TextView attentionCount;
	TextView attentionCountR;
	TextView location;
	TextView signature;
	TextView followButton;
	ImageView avatar;
	ImageView genderIcon;
	ImageView tabFirst;
	ImageView tabSecond;
	/**
	 * Its clicks reach ItemClickListener, which reports them as onAchieveClicked.
	 */
	LinearLayout achieveContainer;
	
	public TopHolder(PersonalAdapter adapter, View itemView)
	{
		super(itemView);
		this.adapter = adapter;
		
		fansCount = (TextView)itemView.findViewById(R.id.tvFans);
		fansCountR = (TextView)itemView.findViewById(R.id.tvFansR);
		attentionCount = (TextView)itemView.findViewById(R.id.tvAttention);
		attentionCountR = (TextView)itemView.findViewById(R.id.tvAttentionR);
		avatar = (ImageView)itemView.findViewById(R.id.ivAvatar);
		genderIcon = (ImageView)itemView.findViewById(R.id.ivIcon);
		location = (TextView)itemView.findViewById(R.id.tvLocation);
		signature = (TextView)itemView.findViewById(R.id.tvContent);
		followButton = (TextView)itemView.findViewById(R.id.tvPlusAttention);
		tabFirst = (ImageView)itemView.findViewById(R.id.view_1);
		tabSecond = (ImageView)itemView.findViewById(R.id.view_2);
		achieveContainer = (LinearLayout)itemView.findViewById(R.id.linearLayout1);
		// The listener removes itself after the first layout, so sizing happens once per holder.
		achieveContainer.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, adapter));
	}
	
	private void bindFollowButton(TextView followButton)
	{
		// Shown only for another user's profile, and hidden when there is no userInfo or its id
		// matches the session user's; the text switches between cancel and add by isFollow.
		if(adapter.userInfo != null && !adapter.userInfo.UserId.equals(UserSession.getInstance().getUserId())) {
			followButton.setVisibility(View.VISIBLE);
			followButton.setOnClickListener(adapter.itemClickListener);
			followButton.setText(adapter.userInfo.isFollow()
					? R.string.attention_cancle : R.string.plus_attention);
		} else {
			followButton.setVisibility(View.GONE);
		}
	}
	
	private void bindText(TextView textView, String content)
	{
		// INVISIBLE keeps the row's space when the text is null or empty.
		if(TextUtils.isEmpty(content)) {
			textView.setVisibility(View.INVISIBLE);
		} else {
			textView.setText(content);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	private void bindAchieves(ArrayList<String> achieves)
	{
		// Each guard ends the call: no achievements, strip not yet measured, icons already added,
		// or no columns.
		if(achieves == null || achieves.size() == 0) return;
		if(adapter.itemLayoutParams == null) return;
		if(achieveContainer.getChildCount() > 0) return;
		if(adapter.columnCount == 0) return;
		
		int count = achieves.size();
		// One column is kept for the more icon: with 8 columns and 10 achievements, 7 are tried,
		// while 3 achievements with 8 columns are all tried.
		if(count >= adapter.columnCount) {
			count = adapter.columnCount - 1;
		}
		for(int i = 0; i < count; ++i) {
			int resId = CommonUtils.getAchieveIconId(achieveContainer.getContext(), achieves.get(i));
			// A non-positive resource id is skipped, so fewer than count icons may appear.
			if(resId > 0) {
				ImageView iconView = new ImageView(achieveContainer.getContext());
				iconView.setLayoutParams(adapter.itemLayoutParams);
				iconView.setImageResource(resId);
				achieveContainer.addView(iconView);
			}
		}
		
		// The more icon is added whenever at least one achievement was tried, even if none
		// produced an icon.
		if(count > 0) {
			ImageView more = new ImageView(achieveContainer.getContext());
			adapter.itemLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			adapter.itemLayoutParams.leftMargin = 10;
			adapter.itemLayoutParams.rightMargin = 10;
			more.setLayoutParams(adapter.itemLayoutParams);
			more.setImageResource(R.drawable.details_more);
			achieveContainer.addView(more);
		}
	}
	
	void bind() {
		// The viewed user's info takes priority; with neither userInfo nor a session user, these
		// fields keep whatever they showed before.
		if(adapter.userInfo != null) {
			ImageLoader.getInstance().displayImage(
					ApiUrls.resolveUrl(adapter.userInfo.Photo),
					avatar, CommonUtils.avatarOptions);
			// NegativeCount fills the fans count and PositiveCount fills the attention count.
			fansCount.setText(Integer.toString(adapter.userInfo.NegativeCount));
			attentionCount.setText(Integer.toString(adapter.userInfo.PositiveCount));
			signature.setText(adapter.userInfo.PersonalitySignature);
			
			// Gender 0 shows the male icon; any other value shows the female icon.
			genderIcon.setImageResource(adapter.userInfo.Gender == 0
					? R.drawable.sex_man : R.drawable.sex_woman);
			
			bindText(location, adapter.userInfo.CustomAddress);
			bindAchieves(adapter.userInfo.Achieves);
		} else {
			final UserInfo user = UserSession.getInstance().getUserInfo();
			if(user != null) {
				ImageLoader.getInstance().displayImage(
						ApiUrls.resolveUrl(user.Photo),
						avatar, CommonUtils.avatarOptions);
				fansCount.setText(Integer.toString(user.NegativeCount));
				attentionCount.setText(Integer.toString(user.PositiveCount));
				signature.setText(user.PersonalitySignature);
				
				genderIcon.setImageResource(user.Gender == 0
						? R.drawable.sex_man : R.drawable.sex_woman);
				
				bindText(location, user.CustomAddress);
				bindAchieves(user.Achieves);
			}
		}
		
		// The follow button, the listeners and the tab state are set on every bind, whichever user
		// was shown.
		bindFollowButton(followButton);
		avatar.setOnClickListener(adapter.itemClickListener);
		
		tabFirst.setSelected(adapter.tabIndex == 0);
		tabSecond.setSelected(adapter.tabIndex == 1);
		tabFirst.setOnClickListener(adapter.itemClickListener);
		tabSecond.setOnClickListener(adapter.itemClickListener);
		
		fansCount.setOnClickListener(adapter.itemClickListener);
		fansCountR.setOnClickListener(adapter.itemClickListener);
		attentionCount.setOnClickListener(adapter.itemClickListener);
		attentionCountR.setOnClickListener(adapter.itemClickListener);
		location.setOnClickListener(adapter.itemClickListener);
		signature.setOnClickListener(adapter.itemClickListener);
		achieveContainer.setOnClickListener(adapter.itemClickListener);
	}
}
