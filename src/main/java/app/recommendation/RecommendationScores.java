package app.recommendation;

import java.util.HashMap;
import java.util.Map;

/** Recommendation scores by movie id; a higher score ranks the movie higher. */
public class RecommendationScores {
    private final Map<String, Long> scores;

    public RecommendationScores() {
        this(new HashMap<>());
    }

    public RecommendationScores(Map<String, Long> scores) {
        this.scores = scores;
    }

    public Map<String, Long> getScores() {
        return scores;
    }
}
