/*
 * Holds a list of YouTube video entries read from JSON, together with the total and page numbers
 * that come with it. The class has only getters, so the values come from Gson filling the private
 * fields by reflection. Equality and hashing cover the list and both ints.
 */
package app.dto;

import java.util.List;

import video.YoutubeVideo;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TrailersDto {
    @SerializedName("trailers")
    private List<YoutubeVideo> trailerList;
    @SerializedName("total")
    private int totalCount;
    @SerializedName("page")
    private int page;

    public final List<YoutubeVideo> getTrailerList() {
        return this.trailerList;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final int getPage() {
        return this.page;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrailersDto)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.trailerList, ((TrailersDto)other).trailerList)) {
                return false;
            } else if (this.totalCount != ((TrailersDto)other).totalCount) {
                return false;
            } else {
                return this.page == ((TrailersDto)other).page;
            }
        }
    }

    public int hashCode() {
        List<YoutubeVideo> trailerList = this.trailerList;
        // A null list hashes as 0, matching equals, where two null lists count as equal; the two
        // ints then fold in with multiplier 31.
        int result = trailerList == null ? 0 : trailerList.hashCode();

        return ((result * 31 + Integer.hashCode(this.totalCount)) * 31 + Integer.hashCode(this.page));
    }

    public String toString() {
        return "TrailersDto(trailerList=" + this.trailerList + ", totalCount=" + this.totalCount + ", page=" + this.page + ')';
    }
}
