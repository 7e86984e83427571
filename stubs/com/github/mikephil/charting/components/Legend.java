// Stands in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
