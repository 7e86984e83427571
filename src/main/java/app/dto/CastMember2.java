/*
 * A crew entry parsed by Gson, where the JSON key profile_path fills profilePath, compared by
 * value over all four fields.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One crew member of a title (department and job, e.g. "Directing" / "Director").
 */
public final class CastMember2 {
    public String name;
    @SerializedName("profile_path")
    public String profilePath;
    public String department;
    public String job;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CastMember2)) return false;
        CastMember2 other = (CastMember2) o;
        return Objects.equals(name, other.name) && Objects.equals(profilePath, other.profilePath)
                && Objects.equals(department, other.department) && Objects.equals(job, other.job);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal entries hash alike; changing a
        // public field while the entry is a hash key leaves it unreachable in that set or map.
        return Objects.hash(name, profilePath, department, job);
    }
}
