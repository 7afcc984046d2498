/*
 * Passes any MediaPlayer error to the alarm editor's handlePlayerError and returns true, marking
 * the error handled so no completion callback follows.
 */
package com.torbedex.lift.view.ui.activity;

import android.media.MediaPlayer;

class AlertSetMediaErrorListener implements MediaPlayer.OnErrorListener {
	final AlertSetActivity activity;
	AlertSetMediaErrorListener(AlertSetActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		activity.handlePlayerError();
		return true;
	}
}
