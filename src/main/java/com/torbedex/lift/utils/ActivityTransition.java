/*
 * Maps a numeric transition code to an enter/exit animation pair and applies it with
 * overridePendingTransition, so callers pick an effect by byte code instead of resource ids.
 */
package com.torbedex.lift.utils;

import android.app.Activity;

import com.gohkd.lift.R;

public class ActivityTransition {

	/**
	 * Enter codes are 0 to 4. Call this right after startActivity or finish, when
	 * overridePendingTransition takes effect.
	 */
	public static void applyEnterTransition(Activity activity, byte type) {
		int in = 0;
		int out = 0;

		switch (type) {
			case 0: // no effect
				in = R.anim.none_in_out;
				out = R.anim.none_in_out;
				break;
			case 3: // zoom in
				in = R.anim.zoom_enter;
				out = R.anim.fade_out_all;
				break;
			case 1: // left in
				in = R.anim.slide_right_in_all;
				out = R.anim.slide_left_out_all;
				break;
			case 4: // left in, short distance
				in = R.anim.slide_right_in_all;
				out = R.anim.slide_left_out;
				break;
			case 2: // bottom in
				in = R.anim.slide_in_from_bottom;
				out = R.anim.fade_out;
				break;
		}

		// Resource ids are positive, so a zero here means the code matched no case; the activity
		// then keeps its default animation rather than getting an invalid id.
		if (in > 0 && out > 0) {
			activity.overridePendingTransition(in, out);
		}
	}

	/**
	 * Exit codes are 0 and 101 to 104, a separate range from the enter codes. Any other value,
	 * including 1 to 4, leaves the default animation.
	 */
	public static void applyExitTransition(Activity activity, byte type) {
		int in = 0;
		int out = 0;

		switch (type) {
			case 0: // no effect
				in = R.anim.none_in_out;
				out = R.anim.none_in_out;
				break;
			case 103: // zoom out
				in = R.anim.none_in_out;
				out = R.anim.zoom_exit;
				break;
			case 101: // right out
				in = R.anim.slide_left_in_all;
				out = R.anim.slide_right_out_all;
				break;
			case 104: // right out, long distance
				in = R.anim.slide_left_in;
				out = R.anim.slide_right_out_all;
				break;
			case 102: // bottom out
				in = R.anim.fade_in;
				out = R.anim.slide_out_to_bottom;
				break;
		}

		if (in > 0 && out > 0) {
			activity.overridePendingTransition(in, out);
		}
	}

}
