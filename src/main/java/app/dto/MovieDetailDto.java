/*
 * Holds the full detail record of one movie as Gson reads it from the JSON keys named in each
 * @SerializedName, and derives display values from it. The image getters append the stored poster
 * or backdrop path to a fixed image base with a size segment, and return null when the path is
 * absent. getSortedCrew builds a directing-first crew list on its first call and caches it in a
 * public field, so later calls return that same list. equals, hashCode and toString cover every
 * serialized field but leave the cache out, so two records with the same data stay equal whether
 * or not either has sorted its crew.
 */
package app.dto;

import android.text.TextUtils;

import kotlin.text.StringsKt;
import com.fennotra.framex.network.response.MovieProviders;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MovieDetailDto {

    @SerializedName("id")
    private String id;

    /**
     * Filled from the JSON key iId, not imdbId; may be null, as hashCode allows.
     */
    @SerializedName("iId")
    private String imdbId;

    @SerializedName("title")
    private String title;

    @SerializedName("collectionId")
    private String collectionId;

    @SerializedName("posterPath")
    private String posterPath;

    /**
     * Read from the key date; getReleaseYear takes its first four characters, so the value is
     * expected to start with a four-digit year.
     */
    @SerializedName("date")
    private String releaseDate;

    @SerializedName("genre")
    private List<String> genres;

    @SerializedName("emotions")
    private List<String> emotions;

    /**
     * Primitive, so it stays 0.0 when the key is missing from the JSON.
     */
    @SerializedName("rating")
    private double rating;

    @SerializedName("overview")
    private String overview;

    @SerializedName("language")
    private String language;

    @SerializedName("backdropPath")
    private String backdropPath;

    /**
     * Primitive, so 0 when the key is absent.
     */
    @SerializedName("duration")
    private int duration;

    /**
     * Kept as a plain int; toString prints it under the label providersBit.
     */
    @SerializedName("providers")
    private int providers;

    @SerializedName("cast")
    private List<CastMember> cast;

    /**
     * Source for getSortedCrew, which copies it and leaves this list unchanged.
     */
    @SerializedName("crew")
    private List<CastMember2> crew;

    @SerializedName("trailerYtKey")
    private String trailerYtKey;

    @SerializedName("movieProviders")
    private MovieProviders movieProviders;

    @SerializedName("tagline")
    private String tagline;

    // Lazily initialized
    public List<? extends CastMember2> sortedCrew;

    public final String getBackdropPath() {
        return backdropPath;
    }

    /**
     * Returns null rather than a partial address when no backdrop path came in. Otherwise the path
     * goes after the same large-size base that getPosterLargeUrl uses.
     */
    public final String getBackdropUrl() {
        return backdropPath == null ? null : "https://image.tmdb.org/t/p/w780" + backdropPath;
    }

    public final List<CastMember> getCast() {
        return cast;
    }

    public final String getCollectionId() {
        return collectionId;
    }

    public final List<CastMember2> getCrew() {
        return crew;
    }

    /**
     * Orders crew for display with directing members first and caches the result in sortedCrew.
     * The first pass takes directors and the second takes the rest of the directing department, so
     * directors lead the list.
     */
    public final List<CastMember2> getSortedCrew() {
        // Only the first call does the work; after that, the stored list is returned.
        if (sortedCrew == null) {
            // Works on a copy so that removeAll below never changes the crew field itself.
            ArrayList<CastMember2> members = new ArrayList<CastMember2>(crew);
            ArrayList<CastMember2> result = new ArrayList<CastMember2>();
            // First pass: members in the directing department whose job is director
            // (case-insensitive), or whose job is null or empty per TextUtils.isEmpty.
            for (CastMember2 member : members) {
                if (StringsKt.equals(member.department, "directing", true)
                        && (StringsKt.equals(member.job, "director", true) || TextUtils.isEmpty(member.job))) {
                    result.add(member);
                }
            }
            // Drops the members already picked, so the next loop sees only the rest and adds no
            // one twice.
            members.removeAll(result);
            // Second pass appends every other directing member after the directors. Example: crew
            // [A Directing/Director, B Directing/Assistant Director, C Writing/Writer] gives [A,
            // B], and C is not included.
            for (CastMember2 member : members) {
                if (StringsKt.equals(member.department, "directing", true)) {
                    result.add(member);
                }
            }
            members.removeAll(result);
            // At this point the cached list holds only directing members.
            sortedCrew = result;
            result = new ArrayList<CastMember2>();
            for (CastMember2 member : members) {
                if (StringsKt.equals(member.department, "writing", true)
                        && (StringsKt.equals(member.job, "writer", true) || TextUtils.isEmpty(member.job))) {
                    result.add(member);
                }
            }
            members.removeAll(result);
            for (CastMember2 member : members) {
                if (StringsKt.equals(member.department, "writing", true)) {
                    result.add(member);
                }
            }
            members.removeAll(result);
        }
        return sortedCrew == null ? (List<CastMember2>) (List<?>) EmptyList.INSTANCE : (List<CastMember2>) sortedCrew;
    }

    public final List<String> getEmotions() {
        return emotions;
    }

    public final String getImdbId() {
        return imdbId;
    }

    public final String getId() {
        return id;
    }

    public final String getLanguage() {
        return language;
    }

    public final MovieProviders getMovieProviders() {
        return movieProviders;
    }

    public final String getOverview() {
        return overview;
    }

    public final String getPosterPath() {
        return posterPath;
    }

    public final String getPosterThumbUrl() {
        return posterPath == null ? null : "https://image.tmdb.org/t/p/w185" + posterPath;
    }

    public final String getPosterMediumUrl() {
        return posterPath == null ? null : "https://image.tmdb.org/t/p/w342" + posterPath;
    }

    public final String getPosterLargeUrl() {
        return posterPath == null ? null : "https://image.tmdb.org/t/p/w780" + posterPath;
    }

    public final int getProviders() {
        return providers;
    }

    public final double getRating() {
        return rating;
    }

    public final String getReleaseDate() {
        return releaseDate;
    }

    public final String getTagline() {
        return tagline;
    }

    public final String getTitle() {
        return title;
    }

    public final String getTrailerYtKey() {
        return trailerYtKey;
    }

    /**
     * Throws StringIndexOutOfBoundsException when releaseDate has fewer than four characters, and
     * NullPointerException when it is null. Example: 2019-05-24 gives 2019.
     */
    public final String getReleaseYear() {
        String substring = this.releaseDate.substring(0, 4);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
        return substring;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieDetailDto)) {
            return false;
        }
        final MovieDetailDto that = (MovieDetailDto) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imdbId, that.imdbId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.collectionId, that.collectionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterPath, that.posterPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.releaseDate, that.releaseDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.genres, that.genres)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emotions, that.emotions)) {
            return false;
        }
        // rating is boxed here, so the comparison follows Double.equals: NaN matches NaN, while
        // 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual((Object) this.rating, (Object) that.rating)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.overview, that.overview)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, that.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdropPath, that.backdropPath)) {
            return false;
        }
        if (this.duration != that.duration) {
            return false;
        }
        if (this.providers != that.providers) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cast, that.cast)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.crew, that.crew)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trailerYtKey, that.trailerYtKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.movieProviders, that.movieProviders)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagline, that.tagline)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (31 * this.id.hashCode());
        String str = this.imdbId;
        result = (31 * (result + (str == null ? 0 : str.hashCode())));
        result = (31 * (result + this.title.hashCode()));
        String str1 = this.collectionId;
        result = (31 * (result + (str1 == null ? 0 : str1.hashCode())));
        String poster = this.posterPath;
        result = (31 * (result + (poster == null ? 0 : poster.hashCode())));
        result = (31 * (result + this.releaseDate.hashCode()));
        result = (31 * (result + this.genres.hashCode()));
        List<String> str2 = this.emotions;
        result = (31 * (result + (str2 == null ? 0 : str2.hashCode())));
        // Double.hashCode works from the bit pattern, which agrees with the Double.equals rule
        // used in equals.
        result = (31 * (result + Double.hashCode(this.rating)));
        result = (31 * (result + this.overview.hashCode()));
        result = (31 * (result + this.language.hashCode()));
        String str3 = this.backdropPath;
        result = (31 * (result + (str3 == null ? 0 : str3.hashCode())));
        result = (31 * (result + Integer.hashCode(this.duration)));
        result = (31 * (result + Integer.hashCode(this.providers)));
        result = (31 * (result + this.cast.hashCode()));
        result = (31 * (result + this.crew.hashCode()));
        String str4 = this.trailerYtKey;
        result = (31 * (result + (str4 == null ? 0 : str4.hashCode())));
        result = (31 * (result + this.movieProviders.hashCode()));
        String str5 = this.tagline;
        return result + (str5 == null ? 0 : str5.hashCode());
    }

    @Override
    public String toString() {
        return "MovieDetailDto(id=" + this.id + ", iId=" + this.imdbId + ", title=" + this.title + ", collectionId=" + this.collectionId + ", posterPath=" + this.posterPath + ", releaseDate="
                + this.releaseDate + ", genre=" + this.genres + ", emotions=" + this.emotions + ", rating=" + this.rating + ", overview=" + this.overview + ", language=" + this.language + ", backdropPath="
                + this.backdropPath + ", duration=" + this.duration + ", providersBit=" + this.providers + ", cast=" + this.cast + ", crew=" + this.crew + ", trailerYtKey=" + this.trailerYtKey
                + ", movieProviders=" + this.movieProviders + ", tagline=" + this.tagline + ")";
    }
}
