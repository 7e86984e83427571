// Stands in for TapTargetView's TapTarget (com.getkeepsafe.taptargetview:taptargetview), which the registry does not serve.
// Only the members the app calls: forView and the builder settings it sets.
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    int targetRadius = 44;
    int outerCircleColorRes = -1;
    boolean drawShadow = false;
    boolean cancelable = true;
    boolean tintTarget = true;

    protected TapTarget(View view, CharSequence title, CharSequence description) {
        if (view == null) {
            throw new IllegalArgumentException("Given null view to target");
        }
        if (title == null) {
            throw new IllegalArgumentException("Cannot pass null title");
        }
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(view, title, description);
    }

    /** Radius of the target circle, in dp. */
    public TapTarget targetRadius(int targetRadius) {
        this.targetRadius = targetRadius;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        this.outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TapTarget tintTarget(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }
}
