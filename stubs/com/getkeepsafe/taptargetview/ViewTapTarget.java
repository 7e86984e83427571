// Stand-in for the TapTargetView library (com.getkeepsafe.taptargetview), which is not served:
// a target that highlights one view.
package com.getkeepsafe.taptargetview;

import android.view.View;

public class ViewTapTarget extends TapTarget {
    public final View view;

    ViewTapTarget(View view, CharSequence title, CharSequence description) {
        super(title, description);
        this.view = view;
    }
}
