/*
 * Plays a short burst of star sprites flying out from the view's center. Each size change builds
 * four particles, each with a randomly rotated copy of the star drawable, a target point on a
 * circle around the center and a random duration. onDraw has every particle draw itself at the
 * current time and then invalidates again, so frames keep coming until clearParticles recycles the
 * bitmaps and empties the list.
 */
package com.torbedex.lift.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.gohkd.lift.R;

import java.util.ArrayList;
import java.util.Random;

public class CSAchieveStarEffect extends View {

    private final int particleCount = 4;

    private ArrayList<StarParticle> particles;

    Paint paint;

    int centerX;
    int centerY;

    Random random = new Random();
    Matrix rotateMatrix = new Matrix();


    public CSAchieveStarEffect(Context context) {
        this(context, null);
    }

    public CSAchieveStarEffect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSAchieveStarEffect(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        particles = new ArrayList<>(particleCount);
        setWillNotDraw(false);

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void clearParticles() {
        int count = particles.size();
        if(count == 0) return;

        for(int i = 0; i < count; i++) {
            particles.get(i).recycle();
        }
        particles.clear();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = particles.size();
        if(count == 0) return;

        long time = System.currentTimeMillis();
        for(int i = 0; i < count; i++) {
            particles.get(i).draw(canvas, time);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if(w == 0 || h == 0) return;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.achieve_star);
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();

        centerX = w / 2;
        centerY = h / 2;

        // Example: a 200x100 view has its center at (100, 50), so the distance becomes 37.5, and a
        // star at 90 degrees ends at (100, 87) after the int cast.
        float maxDistance = Math.min(centerX, centerY);

        particles.clear();

        for(int i = 0; i < particleCount; i++) {
            // nextInt(361) gives 0 to 360 inclusive; the same angle rotates the sprite about its
            // own center and sets its direction of flight, while the duration falls between 300
            // and 799 ms.
            int angle = random.nextInt(361);
            rotateMatrix.setRotate(angle, bmpWidth / 2, bmpHeight / 2);

            double radian = Math.toRadians(angle);

            StarParticle particle = new StarParticle();
            particle.x = centerX;
            particle.y = centerY;
            particle.width = bmpWidth;
            particle.height = bmpHeight;
            particle.distance = maxDistance * 0.75f;
            particle.duration = 300 + random.nextInt(500);

            int offsetX = (int) (Math.cos(radian) * particle.distance);
            int offsetY = (int) (Math.sin(radian) * particle.distance);

            particle.targetX = centerX + offsetX;
            particle.targetY = centerY + offsetY;
            particle.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, rotateMatrix, false);
            particles.add(particle);
        }
    }

    private class StarParticle {

        public Bitmap bitmap;
        public int width;
        public int height;

        public int x;
        public int y;
        public int targetX;
        public int targetY;
        public float distance;

        public long duration;
        public long start;

        /**
         * start is 0 when a particle is created, and the first call comes long after 0 + duration,
         * so that call only records the start time; later calls animate until now passes start +
         * duration, and after that the particle draws nothing.
         */
        public void draw(Canvas canvas, long now) {
            long timeEnd = start + duration;

            if(now <= timeEnd) {
                float dx = targetX - x;
                float dy = targetY - y;

                float id = (float) (now - start) / (float) duration;

                float opacity = 0;

                // duration / 3 is integer division. Example: with a duration of 600 the fade-in
                // runs for the first 400 ms, so halfway (id 0.5) the opacity is 0.625; after that
                // it drops by 3 per unit of id, from about 1 down to about 0.
                if(now < timeEnd - duration / 3) {
                    opacity = 0.25f + id * 0.75f;
                } else {
                    opacity = 1f - (id - 0.66f) * 3f;
                }

                // Below API 11 the opacity goes into the shared paint; from API 11 on it sets the
                // alpha of the whole view, which all particles share.
                if(Build.VERSION.SDK_INT < 11) {
                    paint.setAlpha((int) (opacity * 255 + 0.5f));
                }else {
                    setAlpha(opacity);
                }

                // The bitmap's top-left corner, not its center, moves from the view center toward
                // the target.
                canvas.drawBitmap(bitmap, x + dx * id, y + dy * id, paint);

            } else if(start == 0) {
                start = now;
            }
        }

        public void recycle() {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
