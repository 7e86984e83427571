// Stand-in for com.github.PhilJay:MPAndroidChart (not served): RadarChart, the view that draws
// the emotion radar chart. Draws the web (spokes and rings), each data set's polygon (filled when
// asked) and the x-axis labels around it, plainly with Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;

public class RadarChart extends View {
  private final XAxis xAxis = new XAxis();
  private final YAxis yAxis = new YAxis();
  private final Legend legend = new Legend();
  private Description description = new Description();
  private RadarData data;
  private float webLineWidth = 2.5f;
  private float webLineWidthInner = 1.5f;
  private int webColor = Color.rgb(122, 122, 122);
  private int webColorInner = Color.rgb(122, 122, 122);
  private int webAlpha = 150;
  private float minOffset = 15f;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public RadarChart(Context context) {
    super(context);
  }

  public RadarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setData(RadarData data) {
    this.data = data;
    invalidate();
  }

  public RadarData getData() {
    return data;
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getYAxis() {
    return yAxis;
  }

  public Legend getLegend() {
    return legend;
  }

  public Description getDescription() {
    return description;
  }

  public void setDescription(Description description) {
    this.description = description;
  }

  public float getWebLineWidth() {
    return webLineWidth;
  }

  public void setWebLineWidth(float width) {
    webLineWidth = Utils.convertDpToPixel(width);
  }

  public float getWebLineWidthInner() {
    return webLineWidthInner;
  }

  public void setWebLineWidthInner(float width) {
    webLineWidthInner = Utils.convertDpToPixel(width);
  }

  public int getWebColor() {
    return webColor;
  }

  public void setWebColor(int color) {
    webColor = color;
  }

  public int getWebColorInner() {
    return webColorInner;
  }

  public void setWebColorInner(int color) {
    webColorInner = color;
  }

  public int getWebAlpha() {
    return webAlpha;
  }

  public void setWebAlpha(int alpha) {
    webAlpha = alpha;
  }

  public float getMinOffset() {
    return minOffset;
  }

  public void setMinOffset(float minOffset) {
    this.minOffset = minOffset;
  }

  private int axisCount() {
    int count = 0;
    if (data != null) {
      for (IRadarDataSet set : data.getDataSets()) count = Math.max(count, set.getEntryCount());
    }
    return count;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int count = axisCount();
    // Fewer than three axes draw nothing here, and the legend and description are held but never
    // drawn, unlike MPAndroidChart, which draws both.
    if (count < 3) return;
    float cx = getWidth() / 2f, cy = getHeight() / 2f;
    float radius = Math.min(cx, cy) - minOffset - (xAxis.isEnabled() ? xAxis.getTextSize() * 2 : 0);
    if (radius <= 0) return;
    float min = yAxis.isAxisMinCustom() ? yAxis.getAxisMinimum() : 0f;
    float max = yAxis.isAxisMaxCustom() ? yAxis.getAxisMaximum() : maxValue();
    float range = max - min <= 0 ? 1f : max - min;
    double step = 2 * Math.PI / count;

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(webColor);
    paint.setAlpha(webAlpha);
    paint.setStrokeWidth(webLineWidth);
    for (int i = 0; i < count; i++) {
      canvas.drawLine(cx, cy, px(cx, radius, step * i), py(cy, radius, step * i), paint);
    }
    paint.setColor(webColorInner);
    paint.setAlpha(webAlpha);
    paint.setStrokeWidth(webLineWidthInner);
    // Always four inner rings in this stub, whereas MPAndroidChart draws one ring per y-axis label
    // entry.
    for (int ring = 1; ring <= 4; ring++) {
      float r = radius * ring / 4f;
      for (int i = 0; i < count; i++) {
        canvas.drawLine(px(cx, r, step * i), py(cy, r, step * i), px(cx, r, step * (i + 1)), py(cy, r, step * (i + 1)), paint);
      }
    }

    for (IRadarDataSet set : data.getDataSets()) {
      Path path = new Path();
      for (int i = 0; i < set.getEntryCount(); i++) {
        float r = radius * Math.max(0f, Math.min(1.2f, (set.getEntryForIndex(i).getValue() - min) / range));
        float x = px(cx, r, step * i), y = py(cy, r, step * i);
        if (i == 0) path.moveTo(x, y);
        else path.lineTo(x, y);
      }
      path.close();
      if (set.isDrawFilledEnabled()) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getFillColor());
        // A fixed fill alpha of 85; MPAndroidChart takes it from the data set's getFillAlpha,
        // whose default is 85, so a set with another alpha looks different here.
        paint.setAlpha(85);
        canvas.drawPath(path, paint);
      }
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(set.getColor());
      paint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
      canvas.drawPath(path, paint);
    }

    // Only x labels are drawn; y-axis labels, entry values and highlights that MPAndroidChart can
    // draw are not.
    if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(xAxis.getTextColor());
      paint.setTextSize(xAxis.getTextSize());
      paint.setTypeface(xAxis.getTypeface());
      paint.setTextAlign(Paint.Align.CENTER);
      ValueFormatter formatter = xAxis.getValueFormatter();
      float labelRadius = radius + xAxis.getTextSize();
      for (int i = 0; i < count; i++) {
        String label = formatter != null ? formatter.getFormattedValue(i) : String.valueOf(i);
        canvas.drawText(label, px(cx, labelRadius, step * i), py(cy, labelRadius, step * i) + xAxis.getTextSize() / 3f, paint);
      }
    }
  }

  private float maxValue() {
    float max = 0f;
    for (IRadarDataSet set : data.getDataSets()) {
      for (int i = 0; i < set.getEntryCount(); i++) {
        RadarEntry e = set.getEntryForIndex(i);
        max = Math.max(max, e.getValue());
      }
    }
    return max;
  }

  private static float px(float cx, float r, double angle) {
    return (float) (cx + r * Math.sin(angle));
  }

  private static float py(float cy, float r, double angle) {
    return (float) (cy - r * Math.cos(angle));
  }
}
