/*
 * Draws a horizontal ruler of ticks under a centred arrow bitmap and lets the user drag it to pick
 * an integer value. Touches go to a WheelScroller, which reports motion through
 * WheelScrollCallback. scrollBy adds up pixel offset and turns each whole unitWidth into one value
 * step; the remainder shifts the drawing. When scrolling ends, snapToRange pulls a value outside
 * 0..maxValue back into range. A RulerWheelListener hears start, stop and value changes. Nothing
 * is drawn until onSizeChanged sets the tick lengths.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gohkd.lift.R;
import com.torbedex.lift.Styleable;

public class RulerWheel extends View {

	private Bitmap arrowBitmap;

	private Paint linePaint;
	private Paint bitmapPaint;
	private int majorColor;
	private int mediumColor;
	private int minorColor;
	/**
	 * Tick lengths are a half, a quarter and an eighth of the content height, set in
	 * onSizeChanged; they stay 0 before the first layout.
	 */
	private int longTickLength;
	private int mediumTickLength;
	private int shortTickLength;

	/**
	 * value is the tick under the arrow; it may leave 0..maxValue during a drag, and getValue
	 * clamps it for callers.
	 */
	private int value;
	private int maxValue;

	private int textSize = 36;
	private TextPaint textPaint;
	/**
	 * Width of "0" in the label paint, used as the gap between the label baseline and the bottom
	 * of the content area.
	 */
	private float zeroTextWidth;

	/**
	 * Either 2 (a major tick every 2 ticks, labelled v/2) or 5 (a medium tick every 5 and a major
	 * tick every 10), as chosen by tickIntervalFor.
	 */
	private int tickInterval = 5;

	private boolean showLabels;

	/**
	 * Pixel spacing between ticks, and also how far offset must move for value to change by one.
	 */
	int unitWidth;

	WheelScroller scroller;
	/**
	 * Sub-tick pixel shift of the ruler; after scrollBy its size is always below unitWidth.
	 */
	int offset;
	/**
	 * Set in onStarted and cleared in onFinished, so the end notice fires only once per scroll.
	 */
	boolean scrolling;

	/**
	 * Field initialisers run before the constructor body, so this already exists when the scroller
	 * is built with it.
	 */
	ScrollCallback scrollCallback = new WheelScrollCallback(this);

	private float downX;
	private float downY;
	private boolean dragging;

	public RulerWheel(final Context context) {
		this(context, null);
	}

	public RulerWheel(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RulerWheel(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);

		// init wheel scroller
		scroller = new WheelScroller(context, scrollCallback);

		final TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RulerWheel);

		final int arrowId = a.getResourceId(9, R.drawable.ruler_mid_arraw);
		arrowBitmap = BitmapFactory.decodeResource(getResources(), arrowId);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStrokeWidth(a.getDimensionPixelSize(4, 4));
		majorColor = a.getColor(0, Color.BLACK);
		mediumColor = a.getColor(1, Color.BLACK);
		minorColor = a.getColor(2, Color.BLACK);

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		textSize = a.getInteger(6, 36);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

		value = a.getInteger(7, 0);
		maxValue = a.getInteger(8, 100);

		// tickInterval must be set before resolveUnitWidth is called, because the default width
		// depends on it.
		tickInterval = tickIntervalFor(a.getInteger(10, 0));
		unitWidth = resolveUnitWidth(a.getDimensionPixelSize(5, 0));

		showLabels = a.getBoolean(3, false);

		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Measured after the text size is set, because the width depends on that size.
		zeroTextWidth = Layout.getDesiredWidth("0", textPaint);

		a.recycle();
	}

	/**
	 * Only an attribute value of 1 selects the halves layout; any other value, including the
	 * default 0, gives the 5/10 layout.
	 */
	private int tickIntervalFor(final int interval) {
		if (interval == 1)
			return 2; // major tick every 2 ticks, labelled in halves

		return 5; // medium tick every 5 ticks, major tick every 10
	}

	private void drawArrow(final Canvas canvas, final int width, final int height) {
		final int x = (width - arrowBitmap.getWidth()) / 2;
		final int y = getPaddingTop() + (height - arrowBitmap.getHeight()) / 2;
		canvas.drawBitmap(arrowBitmap, x, y, bitmapPaint);
	}

	private void drawTicks(final Canvas canvas, final int width, final int height, final int y0) {

		// Ticks drawn per side: enough to cover half the width, plus two so the ticks reach the
		// edge while offset shifts them. For example, width 600 and unitWidth 20 give ceil(15) + 2
		// = 17.
		final int ticks = (int) Math.ceil(width / 2.0f / unitWidth) + 2; // + 2 additional ticks to fill screen
		final int o0 = offset;
		final int v0 = value;

		for (int i = 0; i < ticks; i++) {
			// Tick i right of centre stands for value + i; ticks past the right edge or outside
			// 0..maxValue are skipped.
			float x = o0 + (width / 2.0f + unitWidth * i);
			int v = v0 + i;
			if (!(x > width) && !(v < 0 || v > maxValue)) {
				// With interval 5, v = 20 is a long labelled tick, v = 15 a medium tick and v = 17
				// a short tick; with interval 2, v = 6 is a long tick labelled 3.
				if (v % tickInterval == 0) {
					if (tickInterval == 2) {
						linePaint.setColor(majorColor);
						canvas.drawLine(x, y0, x, y0 + longTickLength, linePaint);
						if (showLabels) {
							canvas.drawText(String.valueOf(v / 2), x, height - zeroTextWidth, textPaint);
						}
					} else if (tickInterval == 5) {
						if (v % 10 == 0) {
							linePaint.setColor(majorColor);
							canvas.drawLine(x, y0, x, y0 + longTickLength, linePaint);
							if (showLabels) {
								canvas.drawText(String.valueOf(v), x, height - zeroTextWidth, textPaint);
							}
						} else {
							linePaint.setColor(mediumColor);
							canvas.drawLine(x, y0, x, y0 + mediumTickLength, linePaint);
						}
					}
				} else {
					linePaint.setColor(minorColor);
					canvas.drawLine(x, y0, x, y0 + shortTickLength, linePaint);
				}
			}
			{
				// The mirror tick for value - i on the left, skipped at or left of the left
				// padding; for i = 0 this draws the centre tick a second time.
				x = o0 + (width / 2.0f - unitWidth * i);
				v = v0 - i;
				if (x > getPaddingLeft() && !(v < 0 || v > maxValue)) {
					if (v % tickInterval == 0) {
						if (tickInterval == 2) {
							linePaint.setColor(majorColor);
							canvas.drawLine(x, y0, x, y0 + longTickLength, linePaint);
							if (showLabels) {
								canvas.drawText(String.valueOf(v / 2), x, height - zeroTextWidth, textPaint);
							}
						} else if (tickInterval == 5) {
							if (v % 10 == 0) {
								linePaint.setColor(majorColor);
								canvas.drawLine(x, y0, x, y0 + longTickLength, linePaint);
								if (showLabels) {
									canvas.drawText(String.valueOf(v), x, height - zeroTextWidth, textPaint);
								}
							} else {
								linePaint.setColor(mediumColor);
								canvas.drawLine(x, y0, x, y0 + mediumTickLength, linePaint);
							}
						}
					} else {
						linePaint.setColor(minorColor);
						canvas.drawLine(x, y0, x, y0 + shortTickLength, linePaint);
					}
				}
			}
		}
	}

	/**
	 * If value is out of range, this starts a scroll of the excess distance and returns true;
	 * otherwise it returns false. For example, value -3 with unitWidth 20 gives snapToX -60, so
	 * scroll(60) is requested, and maxValue + 2 requests scroll(-40).
	 */
	final boolean snapToRange() {

		int snapToX = 0;

		if (value < 0) {
			snapToX = value * unitWidth;
		} else if (value > maxValue) {
			snapToX = (value - maxValue) * unitWidth;
		}

		if (snapToX != 0) {
			// reset offset before scroller scroll
			offset = 0;
			scroller.scroll(-snapToX, 100);
			return true;
		}
		return false;
	}

	/**
	 * A width of 0 (the attribute default) falls back to 80 px for the halves layout and 20 px
	 * otherwise.
	 */
	private int resolveUnitWidth(final int unitWidth) {
		if (unitWidth == 0) {
			if (tickInterval == 2) { // 1/2
				this.unitWidth = 80;
			} else {
				this.unitWidth = 20;
			}
			return this.unitWidth;
		}
		return unitWidth;
	}

	final void notifyScrollStart() {
		if (scrollingListener != null) {
			scrollingListener.onScrollStart(this);
		}
	}

	final void notifyScrollEnd() {
		if (scrollingListener != null) {
			scrollingListener.onScrollStop(this);
		}
	}

	/**
	 * Adds the delta to offset and moves value one step against the drag for each whole unitWidth,
	 * keeping the remainder. For example, unitWidth 20, offset 5 and dx 38 give offset 43, ticks
	 * 2, value down by 2 and offset 3. Integer division truncates toward zero, so -43 gives ticks
	 * -2 and offset -3.
	 */
	final void scrollBy(final int dx) {
		offset += dx;
		final int ticks = offset / unitWidth;
		if (ticks != 0) {
			// Listeners receive clamped old and new values, so the two can be equal while the user
			// drags beyond an end of the range.
			final int vWasTrimmed = Math.min(Math.max(0, value), maxValue);
			value -= ticks;
			offset -= ticks * unitWidth;
			if (scrollingListener != null) {
				scrollingListener.onValueChanged(this, vWasTrimmed, Math.min(Math.max(0, value), maxValue));
			}
		}
		// Redraws even when value is unchanged, because the sub-tick offset still moves the ticks.
		invalidate();
	}

	/**
	 * A negative start becomes 0 and a negative maximum becomes 100; a start above the maximum is
	 * kept as it is, and getValue clamps it.
	 */
	public void setRange(final int value, final int valueTo) {
		int vt = valueTo < 0 ? 100 : valueTo;
		this.value = value < 0 ? 0 : value;
		this.maxValue = vt;
		invalidate();
	}

	public int getValue() {
		return Math.min(Math.max(0, value), maxValue);
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Zero until onSizeChanged sees a non-empty size (or while the content is under 8 px
		// tall), so drawing waits for layout.
		if (shortTickLength != 0) {
			final int width = getWidth() - getPaddingLeft() - getPaddingRight();
			final int height = getHeight() - getPaddingTop() - getPaddingBottom();
			// Places y0 so that a long tick sits vertically centred in the content area.
			final int y0 = getPaddingTop() + (height - longTickLength) / 2;
			drawTicks(canvas, width, height, y0);
			drawArrow(canvas, width, height);
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// The height is always the arrow bitmap plus padding, whatever the parent allows; only the
		// width follows the spec.
		final int height = arrowBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		if (w != 0 && h != 0) {
			final int height = h - getPaddingTop() - getPaddingBottom();
			longTickLength = height / 2;
			mediumTickLength = height / 4;
			shortTickLength = height / 8;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				downX = event.getX();
				downY = event.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				// keep the parent from intercepting horizontal drags
				if (!dragging && Math.abs(event.getY() - downY) < Math.abs(event.getX() - downX)) {
					// Triggers once the movement since the down event is more horizontal than
					// vertical; the parent is then asked to stop intercepting.
					dragging = true;
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (getParent() != null) {
					// Gives interception back to the parent when the gesture ends.
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				dragging = false;
				break;
			}
			}
			// Every event, including the down event, also goes to the scroller, and its result is
			// returned.
			return scroller.onTouchEvent(event);
		} else {
			// When disabled, the view still consumes every touch but does not scroll.
			return true;
		}
	}

	private RulerWheelListener scrollingListener;

	public void setScrollingListener(final RulerWheelListener scrollingListener) {
		this.scrollingListener = scrollingListener;
	}
}
