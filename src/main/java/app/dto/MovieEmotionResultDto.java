/*
 * Carries one movie's result as two maps read by Gson: string keys mapped to double values, and
 * string keys mapped to integer ranks, both tied to a movie id. The getters return the maps as
 * stored, and equals, hashCode and toString cover all three fields.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class MovieEmotionResultDto {

    @SerializedName("movieId")
    private String movieId;

    @SerializedName("emotionValuesMap")
    private Map<String, Double> emotionValues;

    @SerializedName("emotionRanksMap")
    private Map<String, Integer> emotionRanks;

    public final Map<String, Integer> getEmotionRanks() {
        return this.emotionRanks;
    }

    public final Map<String, Double> getEmotionValues() {
        return this.emotionValues;
    }

    public final String getMovieId() {
        return this.movieId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MovieEmotionResultDto)) {
            return false;
        }
        final MovieEmotionResultDto that = (MovieEmotionResultDto) other;
        if (!Intrinsics.areEqual(this.movieId, that.movieId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emotionValues, that.emotionValues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emotionRanks, that.emotionRanks)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        int result = this.movieId.hashCode();
        result = (31 * result);
        Map<String, Double> hashMap = this.emotionValues;
        result = (result + (hashMap == null ? 0 : hashMap.hashCode()));
        Map<String, Integer> hashMap2 = this.emotionRanks;
        if (hashMap2 != null) {
            i = hashMap2.hashCode();
        }
        return (result * 31) + i;
    }

    @Override
    public String toString() {
        return "MovieEmotionResultDto(movieId=" + this.movieId + ", emotionValuesMap=" + this.emotionValues + ", emotionRanksMap=" + this.emotionRanks + ")";
    }

}
