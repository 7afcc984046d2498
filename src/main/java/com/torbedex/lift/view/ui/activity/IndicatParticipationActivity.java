/*
 * Full-screen indicator page for participation that closes when a touch is released or back is
 * pressed. Either way it finishes and applies ActivityTransition's exit transition with argument
 * 0.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.gohkd.lift.R;
import com.torbedex.lift.utils.ActivityTransition;

public class IndicatParticipationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_indicate_partici);
	}
	
	@Override
	public void onBackPressed() {
		finish();
		ActivityTransition.applyExitTransition(this, (byte) 0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Releasing a touch anywhere is routed through onBackPressed, so tapping and pressing back
		// share one exit path.
		case MotionEvent.ACTION_UP:
			onBackPressed();
			break;

		default:
			break;
		}
		
		return super.onTouchEvent(event);
	}
}
