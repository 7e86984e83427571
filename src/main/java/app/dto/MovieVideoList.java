/*
 * Pairs an id with the list of videos Gson reads for it. getVideos casts the stored wildcard list
 * to List<MovieVideo> and returns it without copying, so callers see, and can change, the stored
 * list.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MovieVideoList {
    @SerializedName("id")
    private String id;
    @SerializedName("videos")
    private List<? extends MovieVideo> videos;

    public final List<MovieVideo> getVideos() {
        return (List<MovieVideo>) this.videos;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieVideoList)) {
            return false;
        }
        MovieVideoList that = (MovieVideoList) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videos, that.videos)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        return (31 * result) + (this.videos == null ? 0 : this.videos.hashCode());
    }

    @Override
    public String toString() {
        return "MovieVideoList(id=" + this.id + ", videos=" + this.videos + ")";
    }
}
