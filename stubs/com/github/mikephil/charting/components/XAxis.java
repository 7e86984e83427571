// Stands in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
// On a radar chart it carries the labels around the web.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
