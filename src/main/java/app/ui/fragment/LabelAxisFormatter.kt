/*
 * Labels chart axis positions with the text carried in the radar entries' data.
 */
package app.ui.fragment

import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import java.util.ArrayList

internal class LabelAxisFormatter(entriesParam: ArrayList<RadarEntry>) : ValueFormatter() {

  override fun getFormattedValue(value: Float): String {
    var labelIndex = value.toInt()
    // Example: 7.9 truncates to 7, and with 5 entries 7 % 5 gives index 2; an empty list throws
    // here, and each entry's data must be a String for the cast below.
    labelIndex = labelIndex % entries.size
    val entry = entries[labelIndex]
    return entry.data as String
  }

  private val entries = entriesParam
}
