// Small replacement for the android-wheel library (kankan.wheel.widget, not served): a vertical
// wheel that shows five items around the current one. Dragging scrolls it item by item; on release
// it settles on the nearest item, and a tap picks the tapped item. Each change of the current item
// is reported to the OnWheelChangedListeners.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

    /**
     * Fixed at five here, while the library's WheelView lets setVisibleItems change how many items
     * show.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int scrollingOffset;
    private float lastTouchY;
    private float downY;
    private boolean dragged;
    private final View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }
    };

    public WheelView(Context context) {
        super(context);
        linePaint.setColor(0xFFCCCCCC);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the adapter's items is ignored. */
    public void setCurrentItem(int index) {
        if (itemsCount() == 0 || index < 0 || index >= itemsCount()) {
            return;
        }
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int itemHeight() {
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        return Math.max(1, height / VISIBLE_ITEMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (60 * density), widthMeasureSpec),
                resolveSize((int) (40 * density) * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        int top = getHeight() / 2 - h / 2;
        int half = itemViews.length / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= itemsCount()) {
                continue;
            }
            View view = viewAdapter.getItem(index, itemViews[i + half], null);
            itemViews[i + half] = view;
            view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), h);
            canvas.save();
            canvas.translate(0, top + i * h + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Only two thin grey lines mark the current item here, where the library's WheelView draws
        // a centre drawable and shaded top and bottom edges.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastTouchY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                if (dragged) {
                    scrollBy((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                return true;
            // On release this wheel jumps straight to the chosen item, while the library's
            // WheelView animates the settle with a scroller and carries a fast swipe onward as a
            // fling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int h = itemHeight();
                int target = currentItem;
                if (dragged) {
                    // settle on the item nearest to the middle
                    if (Math.abs(scrollingOffset) > h / 2) {
                        target += scrollingOffset > 0 ? -1 : 1;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    target += Math.round((event.getY() - getHeight() / 2f) / h);
                }
                scrollingOffset = 0;
                setCurrentItem(Math.max(0, Math.min(itemsCount() - 1, target)));
                invalidate();
                return true;
        }
        return true;
    }

    /** Moves the items by dy pixels; whole items passed change the current item. */
    private void scrollBy(int dy) {
        int h = itemHeight();
        scrollingOffset += dy;
        int target = Math.max(0, Math.min(itemsCount() - 1, currentItem - scrollingOffset / h));
        scrollingOffset -= (currentItem - target) * h;
        changeCurrentItem(target);
        if ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == itemsCount() - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }
}
