/*
 * Holds two boolean flags read by Gson from the keys following and followedby, and gives value
 * equality over both.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

public final class MyPeerConnectionsDto {
    @SerializedName("following")
    private final boolean following;

    @SerializedName("followedby")
    private final boolean followedBy;

    /**
     * Starts both flags as false. Gson sets final fields by reflection, so JSON values replace
     * these defaults and a missing key leaves false.
     */
    public MyPeerConnectionsDto() {
        this.following = false;
        this.followedBy = false;
    }

    public final boolean isFollowedBy() {
        return followedBy;
    }

    public final boolean isFollowing() {
        return following;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyPeerConnectionsDto)) {
            return false;
        }
        final MyPeerConnectionsDto that = (MyPeerConnectionsDto) other;
        if (this.following != that.following) {
            return false;
        }
        if (this.followedBy != that.followedBy) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.following ? 1 : 0;
        result = (31 * result) + (this.followedBy ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MyPeerConnectionsDto(following=" + this.following + ", followedby=" + this.followedBy + ")";
    }
}
