// Small replacement for daimajia's AndroidSwipeLayout (com.daimajia.swipe, not served): a row whose
// last child (the surface) slides left to show the children behind it (the bottom views, laid out
// at the right edge). Dragging it past half the bottom view's width and letting go opens it;
// otherwise it closes again.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    /**
     * This listener declares only onOpen and onClose. The library's SwipeListener also declares
     * onStartOpen, onStartClose, onUpdate and onHandRelease, and this stub never calls any of
     * those.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<SwipeListener>();
    private boolean open;
    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Sets the open position at once, with no animation, unlike the library, where open() slides
     * the surface smoothly.
     */
    public void open() {
        setOpen(true);
    }

    /**
     * Closes at once, whereas the library's close() animates.
     */
    public void close() {
        setOpen(false);
    }

    private void setOpen(boolean opened) {
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(opened ? -getDragDistance() : 0);
        }
        if (open != opened) {
            open = opened;
            for (SwipeListener listener : new ArrayList<SwipeListener>(swipeListeners)) {
                if (opened) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface slides: the width of the widest bottom view. */
    private int getDragDistance() {
        int distance = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            distance = Math.max(distance, getChildAt(i).getMeasuredWidth());
        }
        return distance;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View bottomView = getChildAt(i);
            bottomView.layout(width - bottomView.getMeasuredWidth(), bottomView.getTop(), width,
                    bottomView.getBottom());
        }
        View surface = getSurfaceView();
        if (surface != null) {
            surface.setTranslationX(open ? -getDragDistance() : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDrag(event) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleDrag(event);
    }

    /** Follows a horizontal drag of the surface; returns false when there is nothing to drag. */
    private boolean handleDrag(MotionEvent event) {
        View surface = getSurfaceView();
        if (surface == null || getDragDistance() == 0 || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTranslation = surface.getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, downTranslation + dx)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setOpen(-surface.getTranslationX() > getDragDistance() / 2f);
                    dragging = false;
                }
                break;
        }
        return true;
    }
}
