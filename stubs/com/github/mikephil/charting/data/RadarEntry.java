// Stand-in for com.github.PhilJay:MPAndroidChart (not served): RadarEntry, one value of a radar
// chart with an optional data object (the app keeps the axis label there).
package com.github.mikephil.charting.data;

public class RadarEntry {
    private float value;
    private Object data;

    public RadarEntry(float value) {
        this.value = value;
    }

    public RadarEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
