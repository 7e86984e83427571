/*
 * Holds a titled list of movie items plus a long lastUpdate, set by the constructor or filled by
 * Gson from JSON. A static copy picks each field from a source or from its arguments by a bit
 * mask. Equality compares all four fields, lastUpdate by plain value.
 */
package app.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class TopMoviesListDto {
    @SerializedName("id")
    private final String id;
    @SerializedName("title")
    private final String title;
    @SerializedName("movieList")
    private List<MovieListMovieItemDto> movieList;
    @SerializedName("lastUpdate")
    private long lastUpdate;

    public TopMoviesListDto(String id, String title, List<MovieListMovieItemDto> movieList, long lastUpdate) {
        this.id = id;
        this.title = title;
        this.movieList = movieList;
        this.lastUpdate = lastUpdate;
    }

    /**
     * Bits 1, 2, 4 and 8 stand for id, title, movieList and lastUpdate. Mask 3 keeps the source's
     * id and title with the given list and time, mask 0 gives null id and title with the given
     * list and time, and mask 15 copies the source whole.
     */
    public static TopMoviesListDto copy(TopMoviesListDto source, String id, String title, List<MovieListMovieItemDto> movieList, long lastUpdate, int mask) {
        // A set bit in mask takes that field from source; id and title are null otherwise
        String newId = (mask & 1) != 0 ? source.id : null;
        String newTitle = (mask & 2) != 0 ? source.title : null;
        List<MovieListMovieItemDto> newMovieList = (mask & 4) != 0 ? source.movieList : movieList;
        long newLastUpdate = (mask & 8) != 0 ? source.lastUpdate : lastUpdate;
        return new TopMoviesListDto(newId, newTitle, newMovieList, newLastUpdate);
    }

    public final List<MovieListMovieItemDto> getMovieList() {
        return this.movieList;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TopMoviesListDto)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.id, ((TopMoviesListDto)other).id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, ((TopMoviesListDto)other).title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.movieList, ((TopMoviesListDto)other).movieList)) {
                return false;
            } else {
                return this.lastUpdate == ((TopMoviesListDto)other).lastUpdate;
            }
        }
    }

    public int hashCode() {
        int result = this.id == null ? 0 : this.id.hashCode();
        // movieList must be non-null here, while id and title may be null; lastUpdate enters
        // through Long.hashCode.
        result = (result * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31 + this.movieList.hashCode();
        return result * 31 + Long.hashCode(this.lastUpdate);
    }

    public String toString() {
        return "TopMoviesListDto(id=" + this.id + ", title=" + this.title + ", movieList=" + this.movieList + ", lastUpdate=" + this.lastUpdate + ')';
    }
}
