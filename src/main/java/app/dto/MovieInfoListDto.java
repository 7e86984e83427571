/*
 * Wraps a list of short movie records, read from the JSON key m, together with a string read from
 * the key ids. Only the list has a getter; ids still takes part in equals, hashCode and toString.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MovieInfoListDto {

    @SerializedName("ids")
    private String ids;

    @SerializedName("m")
    private List<MovieInfoSmallDto> movieInfoList;

    public final List<MovieInfoSmallDto> getMovieInfoList() {
        return this.movieInfoList;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieInfoListDto)) {
            return false;
        }
        final MovieInfoListDto that = (MovieInfoListDto) other;
        if (!Intrinsics.areEqual(this.ids, that.ids)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.movieInfoList, that.movieInfoList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (31 * this.ids.hashCode()) + this.movieInfoList.hashCode();
    }

    @Override
    public String toString() {
        return "MovieInfoListDto(ids=" + this.ids + ", movieInfoList=" + this.movieInfoList + ")";
    }

}
