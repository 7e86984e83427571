// Stands in for MPAndroidChart's RadarDataSet (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
// The values of one radar polygon and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one polygon's entries and its drawing settings as plain fields. The entries are the given
 * list itself, or a new empty one for null.
 */
public class RadarDataSet implements IRadarDataSet {
    private final List<RadarEntry> entries;
    private String label;
    private int color = Color.rgb(140, 234, 255);
    private int fillColor = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private float lineWidth = 2.5f;
    private boolean drawValues = true;
    private boolean drawHighlightCircle;
    private boolean drawHorizontalHighlight = true;
    private boolean drawVerticalHighlight = true;

    public RadarDataSet(List<RadarEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<RadarEntry>() : yVals;
        this.label = label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public List<RadarEntry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** In dp, between 0 and 10, as in the library. */
    public void setLineWidth(float width) {
        // The clamped width stays in dp here, while the library converts it to pixels, so
        // getLineWidth differs from the library after a set.
        this.lineWidth = Math.max(0f, Math.min(10f, width));
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        this.drawHighlightCircle = enabled;
    }

    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircle;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        drawHorizontalHighlight = enabled;
        drawVerticalHighlight = enabled;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlight = enabled;
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
        drawVerticalHighlight = enabled;
    }
}
