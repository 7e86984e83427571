/*
 * Compact movie record for list display, built either by Gson or through the constructor, with all
 * serialized fields final. Identity is the id alone: equals and hashCode ignore every other field,
 * so two records with the same id collapse into one in hash sets and maps even when their titles
 * or ratings differ. Two public cache fields hold values derived on first use: the numeric id from
 * getIdAsLong and the short cast string from getCastNames. The image getters append the poster or
 * backdrop path to a fixed base for each size and return null when the path is missing.
 */
package app.dto;

import android.text.TextUtils;

import kotlin.text.StringsKt;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MovieInfoSmallDto {

    /**
     * Set by getCastNames on its first call; while it is null, the string is rebuilt.
     */
    public String castNamesCache;

    /**
     * Set by getIdAsLong on its first successful call from the digits of id.
     */
    public Long movieIdNumber;

    @SerializedName("id")
    private final String id;

    @SerializedName("title")
    private final String title;

    @SerializedName("date")
    private final String releaseDate;

    @SerializedName("posterPath")
    private final String posterPath;

    @SerializedName("rating")
    private final double rating;

    @SerializedName("language")
    private final String language;

    @SerializedName("backdropPath")
    private final String backdropPath;

    @SerializedName("trailerYtKey")
    private final String trailerYtKey;

    @SerializedName("cast")
    private final List<String> cast;

    @SerializedName("providers")
    private final Integer providers;

    @SerializedName("lastReviewFetch")
    private final Long lastReviewFetch;

    /**
     * id, title and releaseDate are checked and rejected with an exception when null; every other
     * argument may be null.
     */
    public MovieInfoSmallDto(String id, String title, String releaseDate, String posterPath, double rating, String language, String backdropPath, String trailerYtKey, List<String> cast, Integer providers, Long lastReviewFetch) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(releaseDate, "releaseDate");
        this.id = id;
        this.title = title;
        this.releaseDate = releaseDate;
        this.posterPath = posterPath;
        this.rating = rating;
        this.language = language;
        this.backdropPath = backdropPath;
        this.trailerYtKey = trailerYtKey;
        this.cast = cast;
        this.providers = providers;
        this.lastReviewFetch = lastReviewFetch;
    }

    public final String getBackdropUrl() {
        return this.backdropPath == null ? null : "https://image.tmdb.org/t/p/w780" + this.backdropPath;
    }

    public final String getId() {
        return this.id;
    }

    public final String getLanguage() {
        return this.language;
    }

    /**
     * Example: an id of m-00427 keeps 00427 and yields 427. An id with no digits makes parseLong
     * throw NumberFormatException, as does a run of digits too large for a long. After such a
     * failure the cache stays null, so the next call tries again.
     */
    public final long getIdAsLong() {
        if (this.movieIdNumber == null) {
            // Keep only the digits of the id
            String movieId = this.id;
            StringBuilder digits = new StringBuilder();
            for (int i = 0; i < movieId.length(); i++) {
                char c = movieId.charAt(i);
                if (Character.isDigit(c)) {
                    digits.append(c);
                }
            }
            this.movieIdNumber = Long.parseLong(digits.toString());
        }

        Long l = this.movieIdNumber;
        Intrinsics.checkNotNull(l);
        return l.longValue();
    }

    public final String getPosterThumbUrl() {
        return this.posterPath == null ? null : "https://image.tmdb.org/t/p/w185" + this.posterPath;
    }

    @Override
    public boolean equals(Object other) {
        // Only id counts, so records that differ in every other field still compare equal.
        return other instanceof MovieInfoSmallDto && Intrinsics.areEqual(((MovieInfoSmallDto) other).id, this.id);
    }

    public final String getPosterMediumUrl() {
        return this.posterPath == null ? null : "https://image.tmdb.org/t/p/w342" + this.posterPath;
    }

    public final Integer getProviders() {
        return this.providers;
    }

    public final double getRating() {
        return this.rating;
    }

    /**
     * Joins at most the first two cast names with a comma and a space, so [A, B, C] gives "A, B"
     * and [A] gives "A". A null cast gives an empty string, which is cached like any other result.
     */
    public final String getCastNames() {
        if (this.castNamesCache == null) {
            List<String> list = this.cast;
            String str = "";
            if (list != null) {
                int min = Math.min(list.size(), 2);
                String names = "";
                for (int i = 0; i < min; i++) {
                    String name = this.cast.get(i);
                    // An empty first name leaves names empty, so the next name starts the string
                    // with no separator: ["", B] gives "B".
                    if (!TextUtils.isEmpty(names)) {
                        name = names + ", " + name;
                    }
                    names = name;
                }
                if (names != null) {
                    str = names;
                }
            }
            this.castNamesCache = str;
        }
        String str3 = this.castNamesCache;
        Intrinsics.checkNotNull(str3);
        return str3;
    }

    /**
     * Uses a smaller size segment than getPosterThumbUrl, on the same base.
     */
    public final String getPosterSmallUrl() {
        return this.posterPath == null ? null : "https://image.tmdb.org/t/p/w92" + this.posterPath;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getTrailerYtKey() {
        return this.trailerYtKey;
    }

    /**
     * Takes the first four characters of releaseDate, which the constructor requires to be
     * non-null. A shorter string throws StringIndexOutOfBoundsException.
     */
    public final String getReleaseYear() {
        String substring = this.releaseDate.substring(0, 4);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    @Override
    public int hashCode() {
        // Only id, as in equals.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "MovieInfoSmallDto(id=" + this.id + ", title=" + this.title + ", releaseDate=" + this.releaseDate + ", posterPath=" + this.posterPath + ", rating=" + this.rating + ", language="
                + this.language + ", backdropPath=" + this.backdropPath + ", trailerYtKey=" + this.trailerYtKey + ", cast=" + this.cast + ", providers=" + this.providers + ", lastReviewFetchTime="
                + this.lastReviewFetch + ")";
    }

}
