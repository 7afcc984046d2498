/*
 * Dispatches MoreFragment's clicks by view id to settings, sharing, the dialog or a web page;
 * unmatched ids do nothing.
 */
package com.torbedex.lift.view.ui.fragments;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;
import com.torbedex.lift.view.ui.activity.SettingActivity;
import com.torbedex.lift.view.ui.activity.ShareNewActivity;
import com.torbedex.lift.view.ui.activity.WebViewActivity;

class MoreFragmentClickListener implements View.OnClickListener {
	
	final MoreFragment fragment;

	MoreFragmentClickListener(MoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTopRightBtn:// 点击设置
				fragment.openActivity(SettingActivity.class);
				break;
			case R.id.view_1:// 点击分享平台
				// Share info built with the same byte 0 that is passed to openActivity is stored
				// under key 43 before the screen opens.
				TransientStore.put(43, ShareBuilderInfo.build((byte) 0));
				fragment.openActivity(ShareNewActivity.class, (byte) 0);
				break;
			case R.id.view_2:// 点击关注微信公共平台
				fragment.showWeixinDialog();
				break;
			case R.id.view_3:// 点击关注微博
				// The web page receives its address and an Action of 2 through this Bundle.
				Bundle bundle = new Bundle();
				bundle.putInt("Action", 2);
				bundle.putString("TargetUrl", "http://weibo.cn/sampleapp");
				fragment.openActivity(WebViewActivity.class, bundle);
				break;
		}
	}
}
