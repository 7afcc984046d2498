/*
 * Shows a fixed 3x3 preview of a lock pattern, drawing the cells passed to setPatternList as
 * filled dots and the rest as dashed outlines. The dot radius comes from a dimension resource, and
 * the gap between dots equals one diameter. onMeasure and dispatchDraw both compute positions from
 * these two values, and the selected cells are kept in a sparse array keyed by row * 3 + column.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.gohkd.lift.R;

import java.util.List;

public class CSDotLock extends View {

    private final int rowCount = 3;
    private final int columnCount = 3;

    private int smallCircleRadius;
    private int spacing;

    private Paint normalPaint;
    private Paint strokePaint;

    private SparseArray<Integer> selectedDots;

    public CSDotLock(Context context) {
        this(context,null);
    }

    public CSDotLock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSDotLock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        normalPaint = new Paint();
        strokePaint = new Paint();
        selectedDots = new SparseArray<>(rowCount * columnCount);
        // In the layout editor the paints stay unset and the radius stays 0, so the view measures
        // to its padding alone.
        if(!isInEditMode()) {
            setWillNotDraw(false);
            initPaints();
        }
    }

    private void initPaints() {
        normalPaint.setColor(getResources().getColor(R.color.oneColor));
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);

        strokePaint.setColor(getResources().getColor(R.color.oneColor));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setPathEffect(new DashPathEffect(new float[]{2, 2, 2, 2}, 1));

        smallCircleRadius = getResources().getDimensionPixelSize(R.dimen.lock_pattern_small_circle_radius);
        spacing = smallCircleRadius * 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for(int j = 0; j < rowCount; j++) {
            // Dots sit four radii apart; with a radius of 10 the row tops are at 0, 40 and 80 past
            // the padding.
            int top = getPaddingTop() + (smallCircleRadius * 2 + spacing) * j;
            for(int i = 0; i < columnCount; i++) {
                int left = getPaddingLeft() + (smallCircleRadius * 2 + spacing) * i;
                // j * rowCount + i matches the row * 3 + column key because rowCount is 3.
                if(selectedDots.get(j * rowCount + i) != null) {
                    canvas.drawCircle(left + smallCircleRadius, top + smallCircleRadius, smallCircleRadius, normalPaint);
                } else {
                    canvas.drawCircle(left + smallCircleRadius, top + smallCircleRadius, smallCircleRadius, strokePaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Example: a radius of 10 gives 3 * 20 + 2 * 20 = 100
        // pixels each way, plus padding.
        int width = columnCount * smallCircleRadius * 2 + (columnCount - 1) * spacing;
        int height = rowCount * smallCircleRadius * 2 + (rowCount - 1) * spacing;

        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(),
                height + getPaddingTop() + getPaddingBottom());
    }

    public void setPatternList(List<PatternCell> patternList) {
        selectedDots.clear();
        if(patternList != null) {
            for(int i = 0, size = patternList.size(); i < size; i++) {
                PatternCell cell = patternList.get(i);
                // A repeated cell maps to the same key, so it is drawn once; a null list just
                // clears the selection.
                selectedDots.put(cell.getRow() * 3 + cell.getColumn(), 1);
            }
        }
        invalidate();
    }
}
