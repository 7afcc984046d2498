/*
 * Starts IndicatHomePageActivity from AddLiftActivity, then applies ActivityTransition's enter
 * transition with code 0 to the launching activity.
 */
package com.torbedex.lift.view.ui.activity;

import android.content.Intent;

import com.torbedex.lift.utils.ActivityTransition;

class IndicatorLaunchRunnable implements Runnable
{
	final AddLiftActivity activity;
	IndicatorLaunchRunnable(AddLiftActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		Intent intent = new Intent(this.activity, IndicatHomePageActivity.class);
		this.activity.startActivity(intent);
		ActivityTransition.applyEnterTransition(this.activity, (byte) 0);
	}
}
