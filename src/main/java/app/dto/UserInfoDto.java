/*
 * Holds a shorter user profile that Gson reads from JSON, with the same kinds of identity, score,
 * rank and status fields as UserDetailDto but without view, following or follower counts. A single
 * constructor takes every value plus a mask whose set bits force fields to null. The no-argument
 * constructor uses that mask to build an all-null instance. getHighResImageUrl derives a larger
 * image address, and equality and hashing cover all twelve fields.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserInfoDto {
    @SerializedName("puid")
    private String puid;
    /**
     * Boxed so it stays null when the JSON lacks score; callers must null-check getScore before
     * unboxing.
     */
    @SerializedName("score")
    private Double score;

    @SerializedName("name")
    private String name;
    /**
     * Read by getHighResImageUrl on each call; the rewritten address is never stored.
     */
    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("lastSession")
    private Long lastSession;

    @SerializedName("country")
    private String country;
    @SerializedName("countryRank")
    private Integer countryRank;
    @SerializedName("globalRank")
    private Integer globalRank;

    @SerializedName("efficiency")
    private Integer efficiency;

    @SerializedName("status")
    private String status;
    @SerializedName("androidCliVer")
    private Integer androidCliVer;

    @SerializedName("ratingCount")
    private Integer ratingCount;

    public final String getCountry() {
        return this.country;
    }

    public final Integer getCountryRank() {
        return this.countryRank;
    }

    public final Integer getGlobalRank() {
        return this.globalRank;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Same rewrite as in UserDetailDto: the facebook test wins over s96-c, and other or null
     * addresses come back unchanged.
     */
    public final String getHighResImageUrl() {
        // Asks the image host for a larger version of the picture
        String url = this.imageUrl;
        if (url != null) {
            if (url.contains("facebook")) {
                return url + "?type=large";
            } else if (url.contains("s96-c")) {
                // A segment s96-c becomes s300-c at every place it occurs in the address.
                return url.replace("s96-c", "s300-c");
            }
        }
        return url;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPuid() {
        return this.puid;
    }

    public final Integer getRatingCount() {
        return this.ratingCount;
    }

    public final Double getScore() {
        return this.score;
    }

    public final String getStatus() {
        return this.status;
    }

    // A set bit in mask leaves that field null
    public UserInfoDto(String puid, Double score, String name, String imageUrl, Long lastSession, String country, Integer countryRank, Integer globalRank, Integer efficiency, String status, Integer androidCliVer, Integer ratingCount, int mask) {
        this.puid = (mask & 1) != 0 ? null : puid;
        this.score = (mask & 2) != 0 ? null : score;
        this.name = (mask & 4) != 0 ? null : name;
        this.imageUrl = (mask & 8) != 0 ? null : imageUrl;
        this.lastSession = (mask & 16) != 0 ? null : lastSession;
        this.country = (mask & 32) != 0 ? null : country;
        this.countryRank = (mask & 64) != 0 ? null : countryRank;
        this.globalRank = (mask & 128) != 0 ? null : globalRank;
        this.efficiency = (mask & 256) != 0 ? null : efficiency;
        this.status = (mask & 512) != 0 ? null : status;
        this.androidCliVer = (mask & 1024) != 0 ? null : androidCliVer;
        this.ratingCount = (mask & 2048) != 0 ? null : ratingCount;
    }

    /**
     * Passes 4095 so every field starts null; Gson can use this constructor and then fill only the
     * keys present in the JSON.
     */
    public UserInfoDto() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserInfoDto)) {
            return false;
        } else {
            // Compares fields in declaration order, with score second, using the null-aware
            // Intrinsics.areEqual; hashCode folds them in the same order.
            if (!Intrinsics.areEqual(this.puid, ((UserInfoDto)other).puid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.score, ((UserInfoDto)other).score)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, ((UserInfoDto)other).name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, ((UserInfoDto)other).imageUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastSession, ((UserInfoDto)other).lastSession)) {
                return false;
            } else if (!Intrinsics.areEqual(this.country, ((UserInfoDto)other).country)) {
                return false;
            } else if (!Intrinsics.areEqual(this.countryRank, ((UserInfoDto)other).countryRank)) {
                return false;
            } else if (!Intrinsics.areEqual(this.globalRank, ((UserInfoDto)other).globalRank)) {
                return false;
            } else if (!Intrinsics.areEqual(this.efficiency, ((UserInfoDto)other).efficiency)) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, ((UserInfoDto)other).status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.androidCliVer, ((UserInfoDto)other).androidCliVer)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.ratingCount, ((UserInfoDto)other).ratingCount);
            }
        }
    }

    /**
     * Null strings hash as empty and null numbers as zero, so null and "" or null and 0 give the
     * same hash while equals tells them apart. Each field folds in with multiplier 31.
     */
    public int hashCode() {
        String text = this.puid;
        // Holds ratingCount's share of the hash; it stays 0 when ratingCount is null.
        int lastHash = 0;
        if (text == null) {
            text = "";
        }

        int result = text.hashCode();
        Double doubleValue = this.score;
        if (doubleValue == null) {
            doubleValue = 0.0;
        }

        result = result * 31 + doubleValue.hashCode();
        text = this.name;
        if (text == null) {
            text = "";
        }

        result = result * 31 + text.hashCode();
        text = this.imageUrl;
        if (text == null) {
            text = "";
        }

        result = result * 31 + text.hashCode();
        // The boxed locals are reused across fields but reloaded from each field before the null
        // check, so one field's value never carries into the next.
        Long longValue = this.lastSession;
        if (longValue == null) {
            longValue = 0L;
        }

        result = result * 31 + longValue.hashCode();
        text = this.country;
        if (text == null) {
            text = "";
        }

        result = result * 31 + text.hashCode();
        Integer intValue = this.countryRank;
        if (intValue == null) {
            intValue = 0;
        }

        result = result * 31 + intValue.hashCode();
        intValue = this.globalRank;
        if (intValue == null) {
            intValue = 0;
        }

        result = result * 31 + intValue.hashCode();
        intValue = this.efficiency;
        if (intValue == null) {
            intValue = 0;
        }

        result = result * 31 + intValue.hashCode();
        text = this.status;
        if (text == null) {
            text = "";
        }

        result = result * 31 + text.hashCode();
        intValue = this.androidCliVer;
        if (intValue == null) {
            intValue = 0;
        }

        result = result * 31 + intValue.hashCode();
        intValue = this.ratingCount;
        if (intValue != null) {
            lastHash = intValue.hashCode();
        }

        return result * 31 + lastHash;
    }

    public String toString() {
        // Lists all twelve fields in declaration order, with a null shown as the text null.
        return "UserInfoDto(puid=" + this.puid + ", score=" + this.score + ", name=" + this.name + ", imageUrl=" + this.imageUrl + ", lastSession=" + this.lastSession + ", country=" + this.country + ", countryRank=" + this.countryRank + ", globalRank=" + this.globalRank + ", efficiency=" + this.efficiency + ", status=" + this.status + ", androidClientVersion=" + this.androidCliVer + ", ratingCount=" + this.ratingCount + ')';
    }
}
