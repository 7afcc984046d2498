/*
 * Hosts a FlakesView inside a FrameLayout: onCreate adds the view, the first attach to a window
 * schedules message 1 to DroidflakesMessageHandler after 500 ms, and onDestroy releases the view.
 */
package com.torbedex.lift.view.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.gohkd.lift.R;
import com.torbedex.lift.view.widget.flakes.FlakesView;

public class DroidflakesActivity extends Activity {

	private FrameLayout container;
	FlakesView flakesView;
	private boolean attached;

	private void setupFlakes() {
		flakesView = new FlakesView(this);
		container.addView(flakesView);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The flag makes only the first attach of this instance schedule the message.
		if (!attached) {
			attached = true;
			new Handler(new DroidflakesMessageHandler(this)).sendEmptyMessageDelayed(1, 500);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_droidflakes);
		container = (FrameLayout) findViewById(R.id.linearLayout1);
		setupFlakes();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (flakesView != null) {
			flakesView.release();
		}
	}
}
