/*
 * Converts density-independent pixels to device pixels using the display density from the
 * context's resources.
 */
package com.torbedex.lift.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DensityUtils {

	public static float scaleRound(float dimension, float ratio) {
		// Adding 0.5 makes a later (int) cast round to nearest: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.0, which truncates to 5.
		return dimension * ratio + 0.5f;
	}

	public static float dpToPx(Context ctx, float dp) {
		Resources res = ctx.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		return scaleRound(dp, dm.density);
	}
}
