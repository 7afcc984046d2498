/*
 * Draws a filled pie wedge cut from a drawable, starting at twelve o'clock and sweeping clockwise
 * by the angle given to setProgressAngle. The bitmap is decoded once at construction.
 * onSizeChanged scales it through a shader to fit centered in the view, and gives the wedge the
 * same scaled rectangle as its bounds, so the wedge shows exactly the part of the visible image it
 * covers.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gohkd.lift.R;

public class CSAchiProgress extends LinearLayout {

    private float progressAngle;
    private Paint arcPaint;
    private RectF arcBounds;
    private Paint paint;

    private Bitmap progressBitmap;

    public CSAchiProgress(Context context) {
        this(context, null);
    }

    public CSAchiProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSAchiProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // LinearLayout, like other ViewGroups, skips onDraw unless this flag is cleared.
        setWillNotDraw(false);

        initViews();
    }

    private void initViews() {
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.achi_progress_bar);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With useCenter set to true the arc closes through the center, which gives a wedge; until
        // onSizeChanged runs the bounds are empty and nothing shows.
        canvas.drawArc(arcBounds, -90, progressAngle, true, arcPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Matrix matrix = new Matrix();
        RectF srcBounds = new RectF(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
        RectF dstRect = new RectF(0, 0, w, h);
        matrix.setRectToRect(srcBounds, dstRect, Matrix.ScaleToFit.CENTER);

        Shader shader = new BitmapShader(progressBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        arcPaint.setShader(shader);

        // Example: a 100x100 bitmap in a 200x300 view scales by 2 and is centered, so the wedge
        // bounds become (0, 50, 200, 250).
        matrix.mapRect(arcBounds, srcBounds);
    }

    public void setProgressAngle(float angle) {
        progressAngle = angle;
        // Java % keeps the sign, so 450 becomes 90 and -30 stays -30. A nonzero whole turn such as
        // 360 stays a full ring.
        progressAngle %= 360;
        if (progressAngle == 0 && angle != 0) {
            progressAngle = 360;
        }
        invalidate();
    }
}
