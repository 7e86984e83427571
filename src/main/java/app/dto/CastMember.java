/*
 * A cast entry parsed by Gson, where the JSON key profile_path fills profilePath, with value
 * equality over name, profile path and character.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One actor of a title's cast, as the movie detail call returns it.
 */
public final class CastMember {
    public String name;
    @SerializedName("profile_path")
    public String profilePath;
    public String character;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CastMember)) return false;
        CastMember other = (CastMember) o;
        // Objects.equals treats two nulls as equal, so entries that lack the same fields still
        // match.
        return Objects.equals(name, other.name) && Objects.equals(profilePath, other.profilePath)
                && Objects.equals(character, other.character);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, profilePath, character);
    }
}
