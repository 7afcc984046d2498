/*
 * Draws a horizontal row of maxCount circles, with the first currentCount filled and the rest
 * outlined. When checkStat is set, all circles switch to checkColor. The height is fixed by the
 * radius and stroke, and the width comes from the parent's spec. Each setter redraws or re-lays
 * out only when the value actually changes. Colours and paint are set up in the constructor,
 * except in layout-editor preview.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;

public class CsDotCheckNum extends View {

    private Paint paint;
    private int roundColor, curColor, checkColor;

    private int maxCount;
    private int currentCount;

    private int radius = 10;
    private int strokeWidth = 1;
    /**
     * Integer arithmetic: 10 * 2 / 3 gives 6.
     */
    private int spacing = radius * 2 / 3;

    private boolean checkStat;

    public CsDotCheckNum(Context context) {
        this(context, null);
    }

    public CsDotCheckNum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CsDotCheckNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Clears the flag that would let the framework skip drawing this view.
        setWillNotDraw(false);

        // In layout-editor preview no resources are read, so paint stays null there.
        if (!this.isInEditMode()) {
            initPaint();
        }
    }

    private void initPaint() {
        roundColor = getResources().getColor(R.color.fiveColor);
        curColor = getResources().getColor(R.color.oneColor);
        checkColor = getResources().getColor(R.color.sixColor);

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        float middle = getHeight() / 2.0f;

        for (int i = 0; i < currentCount; i++) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            if (checkStat) {
                paint.setColor(checkColor);
            } else {
                paint.setColor(curColor);
            }

            // The centre of dot i is i * pitch + (radius + stroke), where pitch is 2*10 + 6 + 2*1
            // = 28; so centres fall at 11, 39, 67 and so on.
            canvas.drawCircle(i
                    * (radius * 2 + spacing + strokeWidth * 2)
                    + (radius + strokeWidth), middle, radius, paint);
        }

        // The filled loop depends only on currentCount; a count at or above maxCount leaves no
        // outline dots.
        for (int i = currentCount; i < maxCount; i++) {
            paint.setStyle(Paint.Style.STROKE);
            if (checkStat) {
                paint.setColor(checkColor);
            } else {
                paint.setColor(roundColor);
            }

            canvas.drawCircle(i
                    * (radius * 2 + spacing + strokeWidth * 2)
                    + (radius + strokeWidth), middle, radius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is (10 + 1) * 2 = 22px whatever the spec says; width is taken from the spec and
        // does not grow with maxCount.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (radius + strokeWidth) * 2);
    }

    /**
     * Also overrides the outline colour, not just the filled one.
     */
    public void setCheckStat(boolean starChecked) {
        if(checkStat != starChecked){
            checkStat = starChecked;
            invalidate();
        }
    }

    public void setCurColor(int curColor) {
        if(this.curColor != curColor){
            this.curColor = curColor;
            invalidate();
        }
    }

    public void setCurrentCount(int currentCount) {
        if(this.currentCount != currentCount){
            this.currentCount = currentCount;
            invalidate();
        }
    }

    public void setMaxCount(int maxCount) {
        if(this.maxCount != maxCount){
            // A negative value is stored as 0; the comparison above uses the raw argument.
            this.maxCount = Math.max(0, maxCount);
            requestLayout();
        }
    }

    public void setRoundColor(int roundColor) {
        if(this.roundColor !=  roundColor){
            this.roundColor = roundColor;
            invalidate();
        }
    }
}
