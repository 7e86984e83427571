/*
 * Sorts ids by the timestamp that a shared TimestampSource maps each one to, re-reading that map
 * on each comparison.
 */
package app.leaderboard;

import app.dto.TimestampSource;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders ids by their stored timestamp, highest first.
public final class RateOrderComparator<T> implements Comparator<T> {
    public final TimestampSource source;

    public RateOrderComparator(
        TimestampSource source
    ) {
        this.source = source;
    }

    @Override
    public final int compare(T id1, T id2) {
        // The ids are swapped before lookup to get descending order; compareValues treats null as
        // smallest, so ids missing from the map sort last.
        Long stamp1 = source.getTimestamps().get(id2);
        Long stamp2 = source.getTimestamps().get(id1);
        return ComparisonsKt.compareValues(stamp1,stamp2);
    }
}
