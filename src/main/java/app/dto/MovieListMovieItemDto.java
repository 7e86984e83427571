/*
 * Holds one movie entry of a list as Gson reads it. Score, vote count, popularity and release date
 * are boxed numbers, so a key missing from the JSON leaves its field null rather than zero. The
 * stored score is exposed through getRating. title has no getter but still takes part in equals,
 * hashCode and toString.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MovieListMovieItemDto {

    @SerializedName(value="id")
    private String id;

    @SerializedName(value="title")
    private String title;

    /**
     * Read from the key score and exposed only through getRating.
     */
    @SerializedName(value="score")
    private Double score;

    @SerializedName(value="voteCount")
    private Integer voteCount;

    @SerializedName(value="popularity")
    private Double popularity;

    /**
     * Held as an Integer rather than a date string, and returned unchanged by getReleaseDate.
     */
    @SerializedName(value="releaseDate")
    private Integer releaseDate;

    public final String getId() {
        return this.id;
    }

    public final Double getPopularity() {
        return this.popularity;
    }

    public final Integer getReleaseDate() {
        return this.releaseDate;
    }

    public final Double getRating() {
        return this.score;
    }

    public final Integer getVoteCount() {
        return this.voteCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieListMovieItemDto)) {
            return false;
        }
        final MovieListMovieItemDto that = (MovieListMovieItemDto) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.score, that.score)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.voteCount, that.voteCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.popularity, that.popularity)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseDate, that.releaseDate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (31 * this.id.hashCode());
        String str = this.title;
        result = (31 * (result + (str == null ? 0 : str.hashCode())));
        Double d = this.score;
        result = (31 * (result + (d == null ? 0 : d.hashCode())));
        Integer num = this.voteCount;
        result = (31 * (result + (num == null ? 0 : num.hashCode())));
        Double d2 = this.popularity;
        result = (31 * (result + (d2 == null ? 0 : d2.hashCode())));
        Integer num2 = this.releaseDate;
        return result + (num2 == null ? 0 : num2.hashCode());
    }

    @Override
    public String toString() {
        return "MovieListMovieItemDto(id=" + this.id + ", title=" + this.title + ", score=" + this.score + ", voteCount=" + this.voteCount + ", popularity=" + this.popularity + ", releaseDate=" + this.releaseDate
                + ")";
    }

}
