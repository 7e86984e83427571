// Stand-in for com.github.PhilJay:MPAndroidChart (not served): ValueFormatter, which turns an axis
// or entry value into the text drawn for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
