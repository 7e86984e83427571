/*
 * Orders movie ids by recommendation score, highest first, by comparing the second id's score with
 * the first's. For example, a=5 and b=9 give compareValues(9, 5) > 0, so b comes before a. Ids
 * with no score compare as null and sort last.
 */
package app.ui.fragment;

import java.util.Comparator;

import app.recommendation.RecommendationScores;
import kotlin.comparisons.ComparisonsKt;

public final class ScoreComparator<T> implements Comparator {

    public final RecommendationScores source;

    public ScoreComparator(RecommendationScores source) {
        this.source = source;
    }

    @Override
    public int compare(Object o1, Object o2) {
        String id1 = (String) o2;
        Long score2 = source.getScores().get(id1);
        String id2 = (String) o1;
        Long score1 = source.getScores().get(id2);
        return ComparisonsKt.compareValues(score2, score1);
    }
}
