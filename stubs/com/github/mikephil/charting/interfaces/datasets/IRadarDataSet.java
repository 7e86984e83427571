// Stands in for MPAndroidChart's IRadarDataSet (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet {
    int getEntryCount();

    RadarEntry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    int getFillColor();

    boolean isDrawFilledEnabled();

    float getLineWidth();
}
