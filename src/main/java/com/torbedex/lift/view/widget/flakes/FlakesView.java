/*
 * Keeps each flake's position, speed and size in parallel arrays that share an index.
 * onSizeChanged scatters them, and each onDraw moves them by the real time since the last frame,
 * then queues the next frame until release.
 */
package com.torbedex.lift.view.widget.flakes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torbedex.lift.view.listener.ActionCallback;

import java.util.Random;

/**
 * Flakes falling down the view, each at its own speed, until release(). Every touch is handed to
 * the action listener with its MotionEvent action.
 */
public class FlakesView extends View {

	private static final int COUNT = 40;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final float[] x = new float[COUNT], y = new float[COUNT], speed = new float[COUNT], size = new float[COUNT];
	private long lastFrame;
	private boolean running = true;
	private ActionCallback listener;

	public FlakesView(Context context) {
		this(context, null);
	}

	public FlakesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void setOnActionListener(ActionCallback listener) {
		this.listener = listener;
	}

	/** Stops the animation and lets go of the listener. */
	public void release() {
		running = false;
		listener = null;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Sizes run from 2 to 6 dp and speeds from 40 to 160 dp per second. At density 2, a random
		// 0.5 gives (40+60)*2/1000 = 0.2 px per ms.
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < COUNT; i++) {
			x[i] = random.nextFloat() * w;
			y[i] = random.nextFloat() * h;
			size[i] = (2 + random.nextFloat() * 4) * density;
			speed[i] = (40 + random.nextFloat() * 120) * density / 1000f; // px per ms
		}
		// Resetting the clock keeps the first frame from moving flakes by time spent before the
		// view was laid out.
		lastFrame = SystemClock.uptimeMillis();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		long elapsed = now - lastFrame;
		lastFrame = now;
		for (int i = 0; i < COUNT; i++) {
			// Moving by elapsed time keeps the speed the same at any frame rate.
			y[i] += speed[i] * elapsed;
			// A flake wraps only once its top edge passes the bottom, and re-enters just above the
			// top at a new random x.
			if (y[i] - size[i] > getHeight()) {
				y[i] = -size[i];
				x[i] = random.nextFloat() * getWidth();
			}
			canvas.drawCircle(x[i], y[i], size[i], paint);
		}
		// After release the current frame still draws, but no further frame is queued.
		if (running)
			postInvalidateOnAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener != null)
			listener.onAction(event.getAction());
		// The whole gesture is taken, and the listener sees each raw action code.
		return true;
	}
}
