/*
 * Animates one star bitmap for CSAchieveStarEffect, moving it in a straight line from the effect's
 * centre toward a random point at a fixed distance, over and over. Each draw call places the star
 * by interpolating over the elapsed time. Once the duration passes, a new angle, target and
 * duration are picked, and that frame is not drawn. The effect supplies the shared random, rotate
 * matrix, paint and centre.
 */
package com.torbedex.lift.view.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;

class StarParticle {
	
	final CSAchieveStarEffect effect;
	
	int x;
	int y;
	
	int targetX;
	int targetY;
	
	int width;
	int height;
	Bitmap bitmap;
	
	/**
	 * Length of one flight, in the same units as nowTime; it is a float so the elapsed fraction is
	 * not truncated.
	 */
	float duration;
	float distance;
	
	long startTime;

	StarParticle(final CSAchieveStarEffect effect) {
		this.effect = effect;
	}
	
	private void randomizeTarget() {
		// Whole degrees from 0 to 360, so targets lie on a circle of radius distance; angle 90
		// with distance 100 puts the target 100 px below the centre.
		final int angle = effect.random.nextInt(361);
		effect.rotateMatrix.setRotate(angle, getHalfWidth(), getHalfHeight());
		this.x = effect.centerX;
		this.y = effect.centerY;
		this.targetX = effect.centerX + (int) (distance * Math.cos(Math.toRadians(angle)));
		this.targetY = effect.centerY + (int) (distance * Math.sin(Math.toRadians(angle)));
		// Gives 300 to 799 per flight.
		this.duration = 300 + effect.random.nextInt(500);
	}
	
	float getDrawX() {
		// Offsets by half the size so the bitmap is centred on x, y.
		return this.x - this.width / 2;
	}
	
	float getDrawY() {
		return this.y - this.height / 2;
	}
	
	void draw(final Canvas canvas, long nowTime) {
		// The first frame records the start time and draws the star at the effect centre.
		if (startTime == 0) {
			startTime = nowTime;
			this.x = effect.centerX;
			this.y = effect.centerY;
		} else if (nowTime - startTime > duration) {
			startTime = nowTime;
			randomizeTarget();
			return;
		} else {
			// Elapsed fraction times the vector to the target; halfway through, with the target
			// 100 px to the right, x is centerX + 50.
			this.x = effect.centerX + Math.round((nowTime - startTime) / duration * (targetX - effect.centerX));
			this.y = effect.centerY + Math.round((nowTime - startTime) / duration * (targetY - effect.centerY));
		}
		canvas.drawBitmap(bitmap, getDrawX(), getDrawY(), effect.paint);
	}
	
	int getHalfWidth() {
		return width / 2;
	}
	
	int getHalfHeight() {
		return height / 2;
	}
	
	void recycle() {
		// Skips a null or already recycled bitmap, so a second call does nothing.
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
}
