// Stand-in for com.github.ybq:Android-SpinKit (not served): SpinKitView, an indeterminate
// progress spinner. Shown as the platform's indeterminate ProgressBar.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
  public SpinKitView(Context context) {
    super(context);
    setIndeterminate(true);
  }

  public SpinKitView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setIndeterminate(true);
  }
}
