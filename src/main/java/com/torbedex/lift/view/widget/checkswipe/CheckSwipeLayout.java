/*
 * All dragging and settling runs through one ViewDragHelper. The touch and intercept methods feed
 * it, and computeScroll steps its animation. The surface is always the last child, and the drag
 * distance is the first child's width. surfaceLeft records the surface's offset so a layout pass
 * can restore it, and each move reaches the swipe listener through surfaceMoved.
 */
package com.torbedex.lift.view.widget.checkswipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A row whose top child (the surface) is dragged right, at most the width of the child beneath
 * it (getDragDistance). Let go past three quarters of that, it slides back closed; short of it, it
 * slides open on the child beneath and stays so until closed.
 */
public class CheckSwipeLayout extends FrameLayout {

	private final ViewDragHelper dragHelper;
	private SwipeListener swipeListener;
	private OnLayoutListener onLayoutListener;
	/**
	 * The surface's offset from its laid-out place; 0 means closed.
	 */
	private int surfaceLeft;

	public CheckSwipeLayout(Context context) {
		this(context, null);
	}

	public CheckSwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
			@Override
			public boolean tryCaptureView(View child, int pointerId) {
				// Only the surface is captured; the child beneath never moves.
				return child == getSurfaceView();
			}

			@Override
			public int getViewHorizontalDragRange(View child) {
				return getDragDistance();
			}

			@Override
			public int clampViewPositionHorizontal(View child, int left, int dx) {
				// With a 120 px child beneath, left -30 clamps to 0 and 200 to 120.
				return Math.max(0, Math.min(left, getDragDistance()));
			}

			@Override
			public int clampViewPositionVertical(View child, int top, int dy) {
				return child.getTop();
			}

			@Override
			public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
				// Once the surface really moves sideways, the parent is asked not to take the
				// gesture as its own scroll.
				if (dx != 0 && getParent() != null)
					getParent().requestDisallowInterceptTouchEvent(true);
				surfaceMoved(left, top);
			}

			@Override
			public void onViewReleased(View child, float xvel, float yvel) {
				if (swipeListener != null)
					swipeListener.onRelease(CheckSwipeLayout.this, xvel, yvel);
				int left = child.getLeft();
				// Velocity is ignored here. With a 120 px distance, a release at 80 (at most 90)
				// settles open at 120, one at 100 settles closed at 0, and one at 0 stays closed.
				if (dragHelper.settleCapturedViewAt(left > 0 && left <= getDragDistance() * 3f / 4 ? getDragDistance() : 0, child.getTop()))
					ViewCompat.postInvalidateOnAnimation(CheckSwipeLayout.this);
			}
		});
	}

	private View getSurfaceView() {
		// With no children the index is -1 and getChildAt returns null, which close and onLayout
		// check.
		return getChildAt(getChildCount() - 1);
	}

	private void surfaceMoved(int left, int top) {
		surfaceLeft = left;
		if (swipeListener != null) {
			swipeListener.onUpdate(this, left, top);
			// onClose fires on every move that ends at 0, including a settle back to closed.
			if (left == 0)
				swipeListener.onClose(this);
		}
	}

	/** Moves the surface back to its closed place, sliding when smooth. */
	public void close(boolean smooth) {
		View surface = getSurfaceView();
		if (surfaceLeft == 0 || surface == null)
			return;
		if (smooth) {
			if (dragHelper.smoothSlideViewTo(surface, 0, surface.getTop()))
				ViewCompat.postInvalidateOnAnimation(this);
		} else {
			// Aborting first stops a running settle from moving the surface again after the jump.
			dragHelper.abort();
			surface.offsetLeftAndRight(-surface.getLeft());
			surfaceMoved(0, surface.getTop());
		}
	}

	public int getDragDistance() {
		// With one child the distance is 0, so the clamp keeps the surface fixed.
		return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
	}

	public DragEdge getDragEdge() {
		return DragEdge.Left;
	}

	public SwipeListener getSwipeListener() {
		return swipeListener;
	}

	public void setSwipeListener(SwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}

	public OnLayoutListener getOnLayoutListener() {
		return onLayoutListener;
	}

	public void setOnLayoutListener(OnLayoutListener onLayoutListener) {
		this.onLayoutListener = onLayoutListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		View surface = getSurfaceView();
		// super.onLayout puts children back at their laid-out places, which would undo an open
		// drag; re-offsetting keeps an open row open.
		if (surface != null)
			surface.offsetLeftAndRight(surfaceLeft);
		// Runs after the offset is restored, so the listener can still close the row.
		if (onLayoutListener != null)
			onLayoutListener.onLayout(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture coming after ACTION_DOWN.
		return true;
	}

	@Override
	public void computeScroll() {
		// Each frame moves the settle one step and asks for another frame until it is done.
		if (dragHelper.continueSettling(true))
			ViewCompat.postInvalidateOnAnimation(this);
	}
}
