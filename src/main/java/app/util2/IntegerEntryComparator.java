/*
 * Orders Map.Entry objects by their Number values taken as ints. When descending is true, the
 * arguments are swapped.
 */
package app.util2;

import java.util.Comparator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class IntegerEntryComparator<K> implements Comparator {
    public final boolean descending;

    @Override
    public final int compare(Object entry1, Object entry2) {
        // intValue truncates fractions and wraps larger longs, so 2.9 and 2 compare as equal.
        return this.descending
                ? Intrinsics.compare(((Number)((Map.Entry)entry2).getValue()).intValue(), ((Number)((Map.Entry)entry1).getValue()).intValue())
                : Intrinsics.compare(((Number)((Map.Entry)entry1).getValue()).intValue(), ((Number)((Map.Entry)entry2).getValue()).intValue());
    }

    public IntegerEntryComparator(boolean descending) {
        this.descending = descending;
    }
}
