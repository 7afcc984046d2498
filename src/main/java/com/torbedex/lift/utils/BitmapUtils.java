/*
 * Bitmap helpers. One wraps a bitmap as a view background. The other returns a rounded-corner
 * copy: it draws a rounded mask into a fresh ARGB_8888 bitmap of the same size and paints the
 * source through that mask.
 */
package com.torbedex.lift.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * @Description: (图片工具)
 */
public class BitmapUtils {

	/**
	 * 把图片设为控件的背景
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundBitmap(View view, Bitmap bitmap) {
		// A null view or bitmap leaves the background unchanged.
		if (view == null || bitmap == null) {
			return;
		}
		view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
	}

	/**
	 * 返回一张圆角的新图片, 原图不变 (调用者可随后回收原图)
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		// Clears to transparent so the area outside the rounded corners stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the rounded rectangle was drawn, which trims the
		// corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
