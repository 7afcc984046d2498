/*
 * Draws two bars that grow from the left and right edges toward a split point set by setRatio;
 * setProgress sets how far both have grown, from 0 (empty) to 1 (meeting at the split).
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;

public class CSContrastProgress extends View {

    private Paint paint;
    private float leftRatio;
    private int leftColor;
    private int rightColor;

    private float progress;

    public CSContrastProgress(Context context) {
        this(context, null);
    }

    public CSContrastProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSContrastProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        leftColor = getResources().getColor(R.color.oneColor);
        rightColor = Color.rgb(251, 99, 166);
    }

    public void setRatio(float left, float right) {
        // Shows only on the next redraw, since this does not invalidate. If both values are 0 the
        // ratio is NaN, which Math.round turns into 0, so the whole width goes to the right bar.
        leftRatio = left / (left + right);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        int width = Math.round(leftRatio * w);

        paint.setColor(leftColor);
        // Example: ratio 0.75, width 400 and progress 0.5 fill 0 to 150 on the left and 350 to 400
        // on the right.
        canvas.drawRect(0, 0, Math.round(width * progress), h, paint);

        paint.setColor(rightColor);
        canvas.drawRect(w - Math.round(progress * (w - width)), 0, w, h, paint);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
