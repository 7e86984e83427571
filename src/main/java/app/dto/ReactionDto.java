/*
 * Holds one reaction that Gson reads from JSON: an id string, a phrase and an optional rating. It
 * also derives a long from the id's digits and caches it. Equality and hashing cover id, phrase
 * and rating only.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReactionDto {
    @SerializedName("id")
    private String id;
    @SerializedName("phrase")
    private String phrase;
    @SerializedName("rating")
    private Double rating;

    /**
     * Cache for getNumericId, null until the first call; a value stored here from outside is
     * returned as it is.
     */
    public Long numericId;
    public final long getNumericId() {

        // Only the digits among the first 19 characters of the id are used
        if (numericId == null) {
            StringBuilder builder = new StringBuilder();
            // Scans the whole id but keeps only digits at index 0 to 18, so "tt0111161" yields
            // 111161. A null id throws here, and an id with no digit makes parseLong throw.
            for (int index = 0; index < id.length(); index++) {
                char ch = id.charAt(index);
                if (index < 19 && Character.isDigit(ch)) {
                    builder.append(ch);
                }
            }
            numericId = Long.parseLong(builder.toString());
        }
        return numericId;
    }

    public final String getPhrase() { return this.phrase; }

    public final Double getRating() { return this.rating; }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReactionDto)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.id, ((ReactionDto)other).id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phrase, ((ReactionDto)other).phrase)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.rating, ((ReactionDto)other).rating);
            }
        }
    }

    public int hashCode() {
        // id and phrase must be non-null before hashing; only rating is guarded against null.
        int result = this.id.hashCode();
        result = result * 31 + this.phrase.hashCode();
        Double rating = this.rating;
        return result * 31 + (rating == null ? 0 : rating.hashCode());
    }

    public String toString() {
        return "ReactionDto(id=" + this.id + ", phrase=" + this.phrase + ", rating=" + this.rating + ')';
    }
}
