/*
 * Turns an axis value into the data string of entry value mod size; e.g. 7.0 with 5 entries gives
 * entry 2.
 */
package app.ui.fragment

import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter

class LabelFormatter(val labels: ArrayList<RadarEntry>) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        val count = labels.size
        return labels[value.toInt() % count].data as String
    }

}
