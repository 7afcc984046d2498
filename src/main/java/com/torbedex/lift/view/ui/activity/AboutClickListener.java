/*
 * Routes taps on the about screen to AboutActivity. The top-left image acts as back, the first two
 * rows call the activity's copy and feedback methods, and the third row opens WebViewActivity with
 * a TargetUrl extra. Any other view id is ignored.
 */
package com.torbedex.lift.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.gohkd.lift.R;

class AboutClickListener implements View.OnClickListener
{
	final AboutActivity activity;
	AboutClickListener(AboutActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{			
			case R.id.ivTopLeftImg:
				this.activity.onBackPressed();
				break;
			case R.id.relativeLayout1:
				this.activity.copyWechatNumber();
				break;
			case R.id.relativeLayout2:
				this.activity.sendFeedbackEmail();
				break;
			case R.id.relativeLayout3:
				// 去关注新浪微博
				Bundle bundle = new Bundle();
				bundle.putString("TargetUrl", "http://weibo.cn/sampleaccount");
				this.activity.openActivity(WebViewActivity.class, bundle);
				break;
			default:
				break;
		}
	}
}
