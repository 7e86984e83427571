/*
 * Orders Map.Entry objects by their Number values compared as doubles. When descending is true,
 * the arguments are swapped.
 */
package app.util2;

import java.util.Comparator;
import java.util.Map;

public final class DoubleEntryComparator implements Comparator {
    public final boolean descending;

    @Override
    public final int compare(Object obj, Object obj2) {
        // Values that are not Numbers throw ClassCastException. Double.compare puts NaN above
        // every other value and -0.0 below 0.0.
        return this.descending
                ? Double.compare(((Number) ((Map.Entry) obj2).getValue()).doubleValue(), ((Number) ((Map.Entry) obj).getValue()).doubleValue())
                : Double.compare(((Number) ((Map.Entry) obj).getValue()).doubleValue(), ((Number) ((Map.Entry) obj2).getValue()).doubleValue());
    }

    public DoubleEntryComparator(boolean descending) {
        this.descending = descending;
    }
}
