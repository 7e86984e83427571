/*
 * Holds a leaderboard snapshot as read by Gson: two lists of id strings from the keys local and
 * global, the player records, the caller's own id, and two long values from t_diff and ts. Every
 * field has a getter except timestamp, which still counts in equals, hashCode and toString.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class QuizLeaderboardDto {

    @SerializedName("local")
    private List<String> localIds;

    @SerializedName("global")
    private List<String> globalIds;

    @SerializedName("players")
    private List<UserInfoDto> players;

    /**
     * Primitive, so it is 0 when the key t_diff is missing.
     */
    @SerializedName("t_diff")
    private long timeDiff;

    @SerializedName("my_id")
    private String myId;

    /**
     * Primitive like timeDiff; it has no getter and shows only in equality, hashing and toString.
     */
    @SerializedName("ts")
    private long timestamp;

    public final List<String> getGlobalIds() {
        return this.globalIds;
    }

    public final List<String> getLocalIds() {
        return this.localIds;
    }

    public final String getMyId() {
        return this.myId;
    }

    public final List<UserInfoDto> getPlayers() {
        return this.players;
    }

    public final long getTimeDiff() {
        return this.timeDiff;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QuizLeaderboardDto)) {
            return false;
        }
        final QuizLeaderboardDto that = (QuizLeaderboardDto) other;
        if (!Intrinsics.areEqual(this.myId, that.myId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localIds, that.localIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.globalIds, that.globalIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.players, that.players)) {
            return false;
        }
        if (this.timeDiff != that.timeDiff) {
            return false;
        }
        if (this.timestamp != that.timestamp) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.myId.hashCode();
        result = (31 * result) + this.localIds.hashCode();
        result = (31 * result) + this.globalIds.hashCode();
        result = (31 * result) + this.players.hashCode();
        result = (31 * result) + Long.hashCode(this.timeDiff);
        result = (31 * result) + Long.hashCode(this.timestamp);
        return result;
    }

    @Override
    public String toString() {
        return "QuizLeaderboardDto(my_id=" + this.myId + ", local=" + this.localIds + ", global=" + this.globalIds + ", players=" + this.players + ", timeDiff=" + this.timeDiff + ", timestamp="
                + this.timestamp + ")";
    }
}
