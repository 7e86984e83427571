/*
 * Holds one set of daily recommendations: a timestamp, a main list of movie strings, a map of
 * keyed movie lists and an emptiness flag. Gson reads and writes the fields under the names fixed
 * by @SerializedName. isSameTimeWindow compares the timestamp with the current clock, and equals
 * and hashCode cover all four fields.
 */
package app.recommendation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserDailyRecommendations {

    /**
     * Epoch milliseconds, since isSameTimeWindow passes it to new Date(long).
     */
    @SerializedName("timestamp")
    private final long timestamp;

    @SerializedName("mainMovieList")
    private final List<String> mainMovieList;

    /**
     * Unlike mainMovieList, the constructor does not null-check this map, and hashCode
     * dereferences it directly.
     */
    @SerializedName("emotionMovieList")
    private final Map<String, List<String>> emotionMovieList;

    @SerializedName("emptyRecommendations")
    private final boolean emptyRecommendations;

    public UserDailyRecommendations(long timestamp, List<String> mainMovieList, Map<String, ? extends List<String>> emotionMovieList, boolean emptyRecommendations) {
        Intrinsics.checkNotNullParameter(mainMovieList, "mainMovieList");
        this.timestamp = timestamp;
        this.mainMovieList = mainMovieList;
        // The raw double cast only drops the wildcard from the type; the same map object is
        // stored.
        this.emotionMovieList = (Map<String, List<String>>) (Map) emotionMovieList;
        this.emptyRecommendations = emptyRecommendations;
    }

    public Map<String, List<String>> getEmotionMovieList() { return this.emotionMovieList; }

    public boolean isEmptyRecommendations() { return this.emptyRecommendations; }

    public List<String> getMainMovieList() { return this.mainMovieList; }

    public long getTimestamp() { return this.timestamp; }

    /** True when the timestamp falls on today and in the same half of the day as now. */
    public boolean isSameTimeWindow() {
        // Both sides format in the default time zone as eight-digit yyyyMMdd numbers, so equal
        // numbers mean the same calendar day.
        Integer today = Integer.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date()));
        Integer day = Integer.valueOf((new SimpleDateFormat("yyyyMMdd")).format(new Date(this.timestamp)));
        boolean result = false;
        // Hour 0 to 23 divided by 12 is 0 before noon and 1 from noon, so a 09:00 timestamp
        // matches now at 11:30 but not at 13:00. The day check runs first and short-circuits.
        if (Intrinsics.areEqual(day, today) && Integer.valueOf((new SimpleDateFormat("HH")).format(new Date())).intValue() / 12 == Integer.valueOf((new SimpleDateFormat("HH")).format(new Date(this.timestamp))).intValue() / 12) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserDailyRecommendations)) return false;
        UserDailyRecommendations that = (UserDailyRecommendations) other;
        if (!(this.timestamp == that.timestamp)) return false;
        if (!Intrinsics.areEqual(this.mainMovieList, that.mainMovieList)) return false;
        if (!Intrinsics.areEqual(this.emotionMovieList, that.emotionMovieList)) return false;
        return this.emptyRecommendations == that.emptyRecommendations;
    }

    @Override
    public String toString() {
        // The printed label is timeStamp, while the serialized name is timestamp.
        return "UserDailyRecommendations(timeStamp=" + this.timestamp + ", mainMovieList=" + this.mainMovieList + ", emotionMovieList=" + this.emotionMovieList + ", emptyRecommendations=" + this.emptyRecommendations + ")";
    }

    @Override
    public int hashCode() {
        // Fields combine in declaration order with factor 31, and the flag adds 1 when true or 0
        // when false.
        return ((((Long.hashCode(this.timestamp) * 31 + this.mainMovieList.hashCode()) * 31 + this.emotionMovieList.hashCode()) * 31 + (this.emptyRecommendations ? 1 : 0)));
    }
}
