// Stand-in for the TapTargetView library (com.getkeepsafe.taptargetview), which is not served:
// the target description with the builder members the app calls.
package com.getkeepsafe.taptargetview;

import android.view.View;

public class TapTarget {
    public final CharSequence title;
    public final CharSequence description;
    public int targetRadius = 44;
    public int outerCircleColorRes = -1;
    public boolean drawShadow = false;
    public boolean cancelable = true;
    public boolean tintTarget = true;

    protected TapTarget(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    public static ViewTapTarget forView(View view, CharSequence title, CharSequence description) {
        return new ViewTapTarget(view, title, description);
    }

    public TapTarget targetRadius(int radius) {
        this.targetRadius = radius;
        return this;
    }

    public TapTarget outerCircleColor(int colorRes) {
        this.outerCircleColorRes = colorRes;
        return this;
    }

    public TapTarget drawShadow(boolean draw) {
        this.drawShadow = draw;
        return this;
    }

    public TapTarget cancelable(boolean status) {
        this.cancelable = status;
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        this.tintTarget = tint;
        return this;
    }
}
