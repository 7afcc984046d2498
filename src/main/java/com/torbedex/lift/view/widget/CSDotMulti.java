/*
 * Draws a horizontal row of dots, as many as setCount gives, with the dot at the focus index in
 * the focus color and the rest in the normal color. The size depends only on the count, dot
 * radius, stroke width and gap, so setCount requests a new layout while the color and focus
 * setters only redraw.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;

public class CSDotMulti extends View {

    private Paint paint;
    private int dotRadius = 8;
    private int strokeWidth = 0;
    private int normalColor;
    private int focusColor;
    private int count = 1;
    /**
     * Uses dotRadius, which is declared above, so the gap starts at 16.
     */
    private int gap = dotRadius * 2;
    private int focusIndex = -1;
    private Paint.Style style = Paint.Style.FILL;

    public CSDotMulti(Context context) {
        this(context, null);
    }

    public CSDotMulti(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSDotMulti(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        initPaint();
    }

    private void initPaint() {
        normalColor = getResources().getColor(R.color.fourColor);
        focusColor = getResources().getColor(R.color.twoColor);

        paint = new Paint();
        paint.setColor(normalColor);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int radius = dotRadius + strokeWidth;

        int y = getHeight() / 2;

        for(int i = 0; i < count; i++) {
            if(focusIndex == i) {
                paint.setColor(focusColor);
            } else {
                paint.setColor(normalColor);
            }
            // Centers are one diameter plus the gap apart; with the defaults they fall at x = 8,
            // 40 and 72, on the vertical middle of the view.
            canvas.drawCircle(radius + (radius * 2 + gap) * i, y, dotRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with the defaults and a count of 3 this is 3 * 16 + 2 * 16 = 80 wide and 16
        // high; the measure specs are ignored.
        setMeasuredDimension(
                (dotRadius + strokeWidth) * 2 * count + gap * Math.max(0, count - 1),
                (dotRadius + strokeWidth) * 2);
    }

    public void setCount(int count) {
        if(this.count == count) return;

        // A negative count becomes 0, which gives a view of zero width.
        this.count = Math.max(0, count);
        requestLayout();
    }

    public void setDColor(int normalColor) {
        if(this.normalColor == normalColor) return;

        this.normalColor = normalColor;
        invalidate();
    }

    public void setFocusColor(int focusColor) {
        if(this.focusColor == focusColor) return;

        this.focusColor = focusColor;
        invalidate();
    }

    public void setFocusIndex(int index) {
        if(focusIndex == index) return;

        // -1, the starting value, or any index outside 0 to count - 1 highlights no dot.
        focusIndex = index;
        invalidate();
    }
}
