// Stands in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
// On a radar chart it is the value scale from the centre outwards.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
