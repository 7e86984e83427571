// Stands in for SnowfallView (com.jetradarmobile:android-snowfall), which the registry does not serve.
// Draws a few white flakes drifting down over its area while it is attached and shown.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class SnowfallView extends View {
    private static final int FLAKES = 40;
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private final float[] radius = new float[FLAKES];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private boolean seeded;

    public SnowfallView(Context context) {
        this(context, null);
    }

    /**
     * The library's attributes for flake count, size, speed, alpha and image are ignored: there
     * are always 40 white flakes, and the library's stopFalling and restartFalling are absent.
     */
    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(170);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        seeded = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        if (w == 0 || h == 0) return;
        float density = getResources().getDisplayMetrics().density;
        if (!seeded) {
            for (int i = 0; i < FLAKES; i++) {
                x[i] = random.nextFloat() * w;
                y[i] = random.nextFloat() * h;
                speed[i] = (1f + random.nextFloat() * 2f) * density;
                radius[i] = (1.5f + random.nextFloat() * 2.5f) * density;
            }
            seeded = true;
        }
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawCircle(x[i], y[i], radius[i], paint);
            y[i] += speed[i];
            x[i] += (random.nextFloat() - 0.5f) * density;
            if (y[i] > h + radius[i]) {
                y[i] = -radius[i];
                x[i] = random.nextFloat() * w;
            }
        }
        if (isShown()) postInvalidateOnAnimation();
    }
}
