// Stand-in for com.github.PhilJay:MPAndroidChart (not served): RadarChart, the view that draws
// the emotion radar chart. Members are added as callers need them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RadarChart extends View {
  public RadarChart(Context context) {
    super(context);
  }

  public RadarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
