/*
 * Keeps the drawn cells in two forms: an ordered list that gives the listener its cells and onDraw
 * its joining lines, and a 3x3 flag table that stops any dot from being added twice. Touch events
 * feed detectHit, which maps a point to a cell. onDraw then draws the segments, a line trailing to
 * the finger while it is down, and the nine dots on top, all in the colour of the display mode.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots joined by dragging a finger across them. Every new touch clears the old
 * pattern (onPatternCleared); lifting the finger hands the drawn cells to onPatternComplete.
 */
public class CSLockPatternView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<PatternCell> pattern = new ArrayList<PatternCell>();
	/**
	 * drawn[row][column] is true exactly when that cell is in pattern; clearPattern resets both
	 * together.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private DisplayMode displayMode = DisplayMode.Correct;
	private PatternListener listener;
	/**
	 * True only between ACTION_DOWN and ACTION_UP, and so the only time onDraw draws the trailing
	 * line to touchX, touchY.
	 */
	private boolean inProgress;
	private float touchX, touchY;

	public CSLockPatternView(Context context) {
		this(context, null);
	}

	public CSLockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	/** Each cell as its digit 1-9, counted row by row from the top left: e.g. "1235". */
	public static String patternToString(List<PatternCell> pattern) {
		StringBuilder sb = new StringBuilder();
		// A null list gives an empty string. For example, row 1, column 2 gives 1*3+2+1 = 6.
		if (pattern != null) {
			for (PatternCell cell : pattern)
				sb.append(cell.row * 3 + cell.column + 1);
		}
		return sb.toString();
	}

	public void setOnPatternListener(PatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		pattern.clear();
		for (boolean[] row : drawn)
			java.util.Arrays.fill(row, false);
		// Clearing also puts the colour back to Correct, so a Wrong shown for the last attempt
		// ends at the next touch.
		displayMode = DisplayMode.Correct;
		inProgress = false;
		invalidate();
	}

	private void addCell(int row, int column) {
		if (!drawn[row][column]) {
			drawn[row][column] = true;
			pattern.add(new PatternCell(row, column));
		}
	}

	/** Adds the cell under (x, y), and the cell passed over when the finger jumps a dot. */
	private void detectHit(float x, float y) {
		float cw = getWidth() / 3f, ch = getHeight() / 3f;
		int column = (int) (x / cw), row = (int) (y / ch);
		// A point counts only within a third of the smaller cell side from a cell's centre. On a
		// 300x300 view that is 33.3 px, twice the dot radius drawn in onDraw.
		if (column < 0 || column > 2 || row < 0 || row > 2 || drawn[row][column]
				|| Math.hypot(x - (column + 0.5f) * cw, y - (row + 0.5f) * ch) > Math.min(cw, ch) / 3)
			return;
		if (!pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			// Both differences even means the two cells are two apart in a line. From (0,0) to
			// (0,2) the middle (0,1) is added first, and from (0,0) to (2,2) the centre (1,1);
			// addCell skips a middle already drawn.
			if ((last.row - row) % 2 == 0 && (last.column - column) % 2 == 0)
				addCell((last.row + row) / 2, (last.column + column) / 2);
		}
		addCell(row, column);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new touch starts a fresh pattern; onPatternStarted waits until the first dot is
			// hit, here or in a later move.
			clearPattern();
			if (listener != null)
				listener.onPatternCleared();
			inProgress = true;
			detectHit(touchX, touchY);
			if (!pattern.isEmpty() && listener != null)
				listener.onPatternStarted(new ArrayList<PatternCell>(pattern));
			break;
		case MotionEvent.ACTION_MOVE:
			boolean empty = pattern.isEmpty();
			detectHit(touchX, touchY);
			if (empty && !pattern.isEmpty() && listener != null)
				listener.onPatternStarted(new ArrayList<PatternCell>(pattern));
			break;
		case MotionEvent.ACTION_UP:
			inProgress = false;
			if (!pattern.isEmpty() && listener != null)
				listener.onPatternComplete(new ArrayList<PatternCell>(pattern));
			break;
		case MotionEvent.ACTION_CANCEL:
			clearPattern();
			if (listener != null)
				listener.onPatternReset();
			break;
		}
		// Redrawn on every event so the trailing line follows the finger.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cw = getWidth() / 3f, ch = getHeight() / 3f, radius = Math.min(cw, ch) / 6;
		int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x43, 0xA0, 0x47);
		paint.setStrokeWidth(radius / 2);
		paint.setColor(color);
		// Segments come first so the dots drawn after them cover the line ends.
		for (int i = 1; i < pattern.size(); i++) {
			PatternCell a = pattern.get(i - 1), b = pattern.get(i);
			canvas.drawLine((a.column + 0.5f) * cw, (a.row + 0.5f) * ch, (b.column + 0.5f) * cw, (b.row + 0.5f) * ch, paint);
		}
		if (inProgress && !pattern.isEmpty()) {
			PatternCell last = pattern.get(pattern.size() - 1);
			canvas.drawLine((last.column + 0.5f) * cw, (last.row + 0.5f) * ch, touchX, touchY, paint);
		}
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				// Dots not in the pattern are grey; drawn ones share the segments' colour.
				paint.setColor(drawn[row][column] ? color : Color.LTGRAY);
				canvas.drawCircle((column + 0.5f) * cw, (row + 0.5f) * ch, radius, paint);
			}
		}
	}
}
