/*
 * Compares keys by looked-up update time in descending order, for example 200 before 100; a
 * missing time is null, which compareValues puts lowest, so such keys come last.
 */
package app.leaderboard;

import app.recommendation.MovieRepository;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ProviderRankComparator<T> implements Comparator {
    public final MovieRepository ranks;

    public ProviderRankComparator(MovieRepository movieRepository) {
        this.ranks = movieRepository;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Long) this.ranks.getUpdateTimes().get((String) obj2), (Long) this.ranks.getUpdateTimes().get((String) obj));
    }
}
