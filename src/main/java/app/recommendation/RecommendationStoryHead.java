/*
 * Immutable header for a recommendation story: a non-null label, a list of movie strings and
 * firstUnseenPosition, with equality and hashing over all three.
 */
package app.recommendation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendationStoryHead {

    public final String label;
    public final List<String> movies;
    public final int firstUnseenPosition;

    public RecommendationStoryHead(String label, List<String> movies, int firstUnseenPosition) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(movies, "movies");
        this.label = label;
        // The list is stored as passed, not copied, so later changes by the caller show through
        // here and shift equals and hashCode.
        this.movies = movies;
        // Stored unchecked, so any int is accepted, including negatives or values past
        // movies.size().
        this.firstUnseenPosition = firstUnseenPosition;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecommendationStoryHead)) return false;
        RecommendationStoryHead that = (RecommendationStoryHead) other;
        if (!Intrinsics.areEqual(this.label, that.label)) return false;
        if (!Intrinsics.areEqual(this.movies, that.movies)) return false;
        return this.firstUnseenPosition == that.firstUnseenPosition;
    }

    @Override
    public String toString() {
        return "RecommendationStoryHead(label=" + this.label + ", movies=" + this.movies + ", firstUnseenPosition=" + this.firstUnseenPosition + ")";
    }

    @Override
    public int hashCode() {
        return (((this.label.hashCode() * 31 + this.movies.hashCode()) * 31) + Integer.hashCode(this.firstUnseenPosition));
    }

}
