package app.interpolation;

import android.animation.TimeInterpolator;

/**
 * Eases a flip out: it starts fast and slows into its end. The power sets how sharp the slowdown
 * is (1 is linear).
 */
public class FlipInterpolator implements TimeInterpolator {
    public final double power;

    public FlipInterpolator(double power) {
        this.power = power;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0d - Math.pow(1.0d - input, power));
    }
}
