/*
 * Holds a user's profile as Gson reads it from JSON: identity, image address, status, rating and
 * rank figures, and social counts, all as nullable strings or boxed numbers. The 15-argument
 * constructor assigns every field. A static copy picks each field from a source by a bit mask, and
 * getHighResImageUrl derives a larger image address from imageUrl. The no-argument constructor
 * goes through the masked constructor, which leaves every field null whatever it receives.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserDetailDto {
    @SerializedName("puid")
    private String puid;
    @SerializedName("name")
    private String name;

    /**
     * Read by getHighResImageUrl on each call; the rewritten address is never stored back.
     */
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("status")
    private String status;

    @SerializedName("lastSession")
    private Long lastSession;

    @SerializedName("ratingCount")
    private Integer ratingCount;

    /**
     * Boxed numbers stay null when a JSON key is absent, so callers must null-check values such as
     * getScore() before unboxing.
     */
    @SerializedName("score")
    private Double score;
    @SerializedName("country")
    private String country;

    @SerializedName("countryRank")
    private Integer countryRank;
    @SerializedName("globalRank")
    private Integer globalRank;

    @SerializedName("efficiency")
    private Integer efficiency;

    @SerializedName("androidCliVer")
    private Integer androidCliVer;

    @SerializedName("viewCount")
    private Long viewCount;

    @SerializedName("followingCount")
    private Long followingCount;
    @SerializedName("followerCount")
    private Long followerCount;

    public final String getCountry() {
        return this.country;
    }

    public final Integer getCountryRank() {
        return this.countryRank;
    }

    public final Integer getEfficiency() {
        return this.efficiency;
    }

    public final Long getFollowerCount() {
        return this.followerCount;
    }

    public final Long getFollowingCount() {
        return this.followingCount;
    }

    public final Integer getGlobalRank() {
        return this.globalRank;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getHighResImageUrl() {
        // Asks the image host for a larger version of the picture
        String url = this.imageUrl;
        if (url != null) {
            // The facebook test comes first, so an address holding both markers gets only the
            // query suffix. A null address, or one with neither marker, comes back unchanged.
            if (url.contains("facebook")) {
                return url + "?type=large";
            } else if (url.contains("s96-c")) {
                // String.replace swaps every occurrence, so ".../s96-c/photo.jpg" becomes
                // ".../s300-c/photo.jpg".
                return url.replace("s96-c", "s300-c");
            }
        }
        return url;
    }

    public final Long getLastSession() {
        return this.lastSession;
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

    public final Long getViewCount() {
        return this.viewCount;
    }

    /**
     * Assigns each argument as given, with no null checks. The masked constructor, the no-argument
     * constructor and copy all end up here.
     */
    public UserDetailDto(String puid, String name, String imageUrl, String status, Long lastSession, Integer ratingCount, Double score, String country, Integer countryRank, Integer globalRank, Integer efficiency, Integer androidCliVer, Long viewCount, Long followingCount, Long followerCount) {
        this.puid = puid;
        this.name = name;
        this.imageUrl = imageUrl;
        this.status = status;
        this.lastSession = lastSession;
        this.ratingCount = ratingCount;
        this.score = score;
        this.country = country;
        this.countryRank = countryRank;
        this.globalRank = globalRank;
        this.efficiency = efficiency;
        this.androidCliVer = androidCliVer;
        this.viewCount = viewCount;
        this.followingCount = followingCount;
        this.followerCount = followerCount;
    }

    /**
     * Bit masks run in declaration order, from 0x1 for puid to 0x4000 for followerCount. Mask 0x3
     * gives the source's puid and name, the given followingCount, and null elsewhere. Mask 0x7FFF
     * copies the source whole, and mask 0 keeps only the followingCount argument.
     */
    public static UserDetailDto copy(UserDetailDto source, String puid, String name, String imageUrl, String status, Long lastSession, Integer ratingCount, Double score, String country, Integer countryRank, Integer globalRank, Integer efficiency, Integer androidCliVer, Long viewCount, Long followingCount, Long followerCount, int mask) {
        // A set bit in mask takes that field from source; only followingCount falls back to the given value
        return new UserDetailDto(
                (mask & 0x1) != 0 ? source.puid : null,
                (mask & 0x2) != 0 ? source.name : null,
                (mask & 0x4) != 0 ? source.imageUrl : null,
                (mask & 0x8) != 0 ? source.status : null,
                (mask & 0x10) != 0 ? source.lastSession : null,
                (mask & 0x20) != 0 ? source.ratingCount : null,
                (mask & 0x40) != 0 ? source.score : null,
                (mask & 0x80) != 0 ? source.country : null,
                (mask & 0x100) != 0 ? source.countryRank : null,
                (mask & 0x200) != 0 ? source.globalRank : null,
                (mask & 0x400) != 0 ? source.efficiency : null,
                (mask & 0x800) != 0 ? source.androidCliVer : null,
                (mask & 0x1000) != 0 ? source.viewCount : null,
                (mask & 0x2000) != 0 ? source.followingCount : followingCount,
                (mask & 0x4000) != 0 ? source.followerCount : null);
    }

    // Ignores its arguments and leaves every field null
    public UserDetailDto(String puid, String name, String imageUrl, String status, Long lastSession, Integer ratingCount, Double score, String country, Integer countryRank, Integer globalRank, Integer efficiency, Integer androidCliVer, Long viewCount, Long followingCount, Long followerCount, int mask) {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Gson can use this no-argument constructor and then fill only the keys present in the JSON,
     * so absent keys leave fields null.
     */
    public UserDetailDto() {
        // 32767 is 0x7FFF, one bit per field, but the chained constructor discards it, so the
        // result has every field null.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserDetailDto)) {
            return false;
        } else {
            // Fields are compared in declaration order with Intrinsics.areEqual, which treats two
            // nulls as equal; the first difference returns false.
            if (!Intrinsics.areEqual(this.puid, ((UserDetailDto)other).puid)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, ((UserDetailDto)other).name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.imageUrl, ((UserDetailDto)other).imageUrl)) {
                return false;
            } else if (!Intrinsics.areEqual(this.status, ((UserDetailDto)other).status)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lastSession, ((UserDetailDto)other).lastSession)) {
                return false;
            } else if (!Intrinsics.areEqual(this.ratingCount, ((UserDetailDto)other).ratingCount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.score, ((UserDetailDto)other).score)) {
                return false;
            } else if (!Intrinsics.areEqual(this.country, ((UserDetailDto)other).country)) {
                return false;
            } else if (!Intrinsics.areEqual(this.countryRank, ((UserDetailDto)other).countryRank)) {
                return false;
            } else if (!Intrinsics.areEqual(this.globalRank, ((UserDetailDto)other).globalRank)) {
                return false;
            } else if (!Intrinsics.areEqual(this.efficiency, ((UserDetailDto)other).efficiency)) {
                return false;
            } else if (!Intrinsics.areEqual(this.androidCliVer, ((UserDetailDto)other).androidCliVer)) {
                return false;
            } else if (!Intrinsics.areEqual(this.viewCount, ((UserDetailDto)other).viewCount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.followingCount, ((UserDetailDto)other).followingCount)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.followerCount, ((UserDetailDto)other).followerCount);
            }
        }
    }

    /**
     * Folds fields in declaration order with multiplier 31. A null string counts as an empty
     * string and a null number as zero, so null and "" or null and 0 hash alike, while equals
     * still tells them apart.
     */
    public int hashCode() {
        String text = this.puid;
        int lastHash = 0;
        if (text == null) {
            text = "";
        }

        int result = text.hashCode();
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
        text = this.status;
        if (text == null) {
            text = "";
        }

        result = result * 31 + text.hashCode();
        Long longValue = this.lastSession;
        // The Long and Integer locals are reused across fields, but each is reloaded from its own
        // field before the null check, so no value carries into the next field's hash.
        if (longValue == null) {
            longValue = 0L;
        }

        result = result * 31 + longValue.hashCode();
        Integer intValue = this.ratingCount;
        if (intValue == null) {
            intValue = 0;
        }

        result = result * 31 + intValue.hashCode();
        Double doubleValue = this.score;
        if (doubleValue == null) {
            doubleValue = 0.0;
        }

        result = result * 31 + doubleValue.hashCode();
        text = this.country;
        if (text == null) {
            text = "";
        }

        result = result * 31 + text.hashCode();
        intValue = this.countryRank;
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
        intValue = this.androidCliVer;
        if (intValue == null) {
            intValue = 0;
        }

        result = result * 31 + intValue.hashCode();
        longValue = this.viewCount;
        if (longValue == null) {
            longValue = 0L;
        }

        result = result * 31 + longValue.hashCode();
        longValue = this.followingCount;
        if (longValue == null) {
            longValue = 0L;
        }

        result = result * 31 + longValue.hashCode();
        longValue = this.followerCount;
        // followerCount gets no boxed default; when it is null, lastHash simply stays 0.
        if (longValue != null) {
            lastHash = longValue.hashCode();
        }

        return result * 31 + lastHash;
    }

    /**
     * Prints every field in declaration order, with a null shown as the text null.
     */
    public String toString() {
        return "UserDetailDto(puid=" + this.puid + ", name=" + this.name + ", imageUrl=" + this.imageUrl + ", status=" + this.status + ", lastSession=" + this.lastSession + ", ratingCount=" + this.ratingCount + ", score=" + this.score + ", country=" + this.country + ", countryRank=" + this.countryRank + ", globalRank=" + this.globalRank + ", efficiency=" + this.efficiency + ", androidClientVersion=" + this.androidCliVer + ", viewCount=" + this.viewCount + ", followingCount=" + this.followingCount + ", followerCount=" + this.followerCount + ')';
    }
}
