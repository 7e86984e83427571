/*
 * Holds exactly one of an emotion or a movie, so one list can carry both kinds; the constructor
 * enforces the exactly-one rule and derives title from whichever is present.
 */
package app.recommendation;

import app.dto.MovieInfoSmallDto;
import kotlin.jvm.internal.Intrinsics;

public final class MovieOrEmotion {
    public final Emotion emotion;
    public final MovieInfoSmallDto movie;
    public final String title;

    public MovieOrEmotion(Emotion emotion, MovieInfoSmallDto movie) {
        this.emotion = emotion;
        this.movie = movie;
        // This check rejects the empty case and the next one rejects both set, so afterwards
        // exactly one of the two fields is non-null.
        if (emotion == null && movie == null) {
            throw new IllegalArgumentException("Both movie and emotion CAN'T be null".toString());
        }
        if (!((emotion == null || movie == null))) {
            throw new IllegalArgumentException("Both movie and emotion CAN'T be non-null".toString());
        }
        // The movie's id wins; otherwise the emotion's id is used.
        String movieId = (movie != null ? movie.getId() : null);
        // When movie is set, emotion is null, so a movie whose getId() returns null leaves value
        // null and checkNotNull throws.
        String value = (movieId != null ? movieId : emotion != null ? emotion.id : null);
        Intrinsics.checkNotNull(value);
        title = value;
    }
    /**
     * equals and hashCode leave out title, which is fully derived from the two fields they
     * compare.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MovieOrEmotion)) return false;
        MovieOrEmotion that = (MovieOrEmotion) other;
        if (!Intrinsics.areEqual(this.emotion, that.emotion)) return false;
        if (!Intrinsics.areEqual(this.movie, that.movie)) return false;
        return true;
    }
    @Override
    public String toString() {
        return "MovieOrEmotion(emotion=" + this.emotion + ", movie=" + this.movie + ")";
    }
    @Override
    public int hashCode() {
        return (((emotion == null ? 0 : emotion.hashCode()) * 31) + (movie != null ? movie.hashCode() : 0));
    }
}
