/*
 * Shows six share targets that pop in with a staggered bounce, for content handed over through
 * TransientStore under key 43. onCreate backs out when no ShareBuilderInfo is found; otherwise it
 * binds the views and creates a ShareManager. setupViews registers a global-layout listener on the
 * grid, and showShareButtons makes all six visible and animates them. As the Weibo response
 * callback, the class reports success or failure from the error code. onNewIntent passes new
 * intents to the ShareManager, and back releases it.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.login.ShareManager;
import com.torbedex.lift.utils.ActivityTransition;
import com.torbedex.lift.utils.CommonUtils;
import com.torbedex.lift.utils.ToastUtils;
import com.torbedex.lift.utils.TransientStore;
import com.torbedex.lift.view.model.bean.ShareBuilderInfo;
import com.torbedex.lift.view.ui.BaseActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

// 分享
public class ShareNewActivity extends BaseActivity implements
		IWeiboHandler.Response {

	/**
	 * Stays null when the store held nothing or another type, and onCreate then backs out.
	 */
	ShareBuilderInfo shareInfo; // 要分享的信息
	ShareManager shareHelper;
	GridLayout gridLayout;

	private View shareView1, shareView2, shareView3, shareView4, shareView5,
			shareView6;
	private View.OnClickListener clickListener = new ShareClickListener(this);

	/**
	 * Matches the animation's first keyframe, so a view made visible does not flash at full size
	 * before it bounces.
	 */
	private void resetScale(View view) {
		ViewHelper.setScaleX(view, 0.3f);
		ViewHelper.setScaleY(view, 0.3f);
	}

	/**
	 * Scales from 0.3 up to 1.2 and settles at 1.0; all animations start together, so a longer
	 * duration only makes a view settle later.
	 */
	private void animateBounce(View v, int duration) {
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
				v,
				PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.2f, 1.0f),
				PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.2f, 1.0f));
		anim.setDuration(duration);
		anim.start();
	}

	/**
	 * Durations grow from 500 to 1300 ms, so view 1 settles first and view 6 last, giving the
	 * staggered pop-in.
	 */
	final void showShareButtons() {
		resetScale(shareView1);
		resetScale(shareView2);
		resetScale(shareView3);
		resetScale(shareView4);
		resetScale(shareView5);
		resetScale(shareView6);

		shareView1.setVisibility(View.VISIBLE);
		shareView2.setVisibility(View.VISIBLE);
		shareView3.setVisibility(View.VISIBLE);
		shareView4.setVisibility(View.VISIBLE);
		shareView5.setVisibility(View.VISIBLE);
		shareView6.setVisibility(View.VISIBLE);

		animateBounce(shareView1, 500);
		animateBounce(shareView2, 600);
		animateBounce(shareView3, 750);
		animateBounce(shareView4, 900);
		animateBounce(shareView5, 1150);
		animateBounce(shareView6, 1300);
	}

	private void initShareHelper() {
		shareHelper = new ShareManager(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupViews() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

		shareView1 = findViewById(R.id.view_1);
		shareView1.setOnClickListener(clickListener);
		shareView2 = findViewById(R.id.view_2);
		shareView2.setOnClickListener(clickListener);
		shareView3 = findViewById(R.id.view_3);
		shareView3.setOnClickListener(clickListener);
		shareView4 = findViewById(R.id.view_4);
		shareView4.setOnClickListener(clickListener);
		shareView5 = findViewById(R.id.view_5);
		shareView5.setOnClickListener(clickListener);
		shareView6 = findViewById(R.id.view_6);
		shareView6.setOnClickListener(clickListener);

		gridLayout = (GridLayout) findViewById(R.id.gridLayout);
		gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ShareLayoutListener(this));

	}

	@Override
	public void onBackPressed() {
		// shareHelper is null when onCreate backs out before initShareHelper, hence the check.
		if (shareHelper != null) {
			shareHelper.release();
		}
		finish();
		ActivityTransition.applyExitTransition(this, (byte) 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_new);
		Object obj = TransientStore.take(43);
		// The instanceof test alone already excludes null.
		if (obj != null && obj instanceof ShareBuilderInfo) {
			shareInfo = (ShareBuilderInfo) obj;
		}

		// The return skips setupViews and initShareHelper, so no views are bound and no
		// ShareManager exists.
		if (shareInfo == null) {
			onBackPressed();
			return;
		}
		setupViews();
		initShareHelper();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// New intents are ignored until the ShareManager has been created.
		if (shareHelper != null) {
			shareHelper.handleIntent(intent);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		// Code 0 shows success and calls requestAchieveTrigger with 6, code 2 shows failure, and
		// any other code shows nothing.
		switch (baseResp.errCode) {
		case 0:
			// 分享成功
			ToastUtils.showToastRes(ShareNewActivity.this,
					R.string.share_success);
			CommonUtils.requestAchieveTrigger(6);
			break;
		case 2:
			// 分享失败
			ToastUtils
					.showToastRes(ShareNewActivity.this, R.string.share_fail);
			break;
		default:
			break;
		}
	}
}
