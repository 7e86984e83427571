/*
 * Plain data object holding one title's ID on each of twelve providers, each a public mutable
 * String that is null when not set. The getters return the fields as they are. equals and hashCode
 * both use all twelve, so two instances are equal exactly when every ID matches, nulls included.
 */
package com.fennotra.framex.network.response;

import java.util.Objects;

/**
 * Links of one title on each streaming or store provider (JSON keys <provider>_id), read by the
 * where-to-watch screen.
 */
public final class MovieProviders {
    /**
     * Public and non-final, so the JSON mapper or any caller can set these after construction, and
     * a getter's result can change between calls.
     */
    public String netflix_id;
    public String prime_id;
    public String disney_plus_id;
    public String hulu_id;
    public String hbo_id;
    public String hbo_max_id;
    public String apple_tv_plus_id;
    public String hotstar_id;
    public String itunes_id;
    public String amazon_id;
    public String google_play_id;
    public String youtube_id;

    public final String getNetflix_id() {
        return netflix_id;
    }

    public final String getPrime_id() {
        return prime_id;
    }

    public final String getDisney_plus_id() {
        return disney_plus_id;
    }

    public final String getHulu_id() {
        return hulu_id;
    }

    public final String getHbo_id() {
        return hbo_id;
    }

    public final String getHbo_max_id() {
        return hbo_max_id;
    }

    public final String getApple_tv_plus_id() {
        return apple_tv_plus_id;
    }

    public final String getHotstar_id() {
        return hotstar_id;
    }

    public final String getItunes_id() {
        return itunes_id;
    }

    public final String getAmazon_id() {
        return amazon_id;
    }

    public final String getGoogle_play_id() {
        return google_play_id;
    }

    public final String getYoutube_id() {
        return youtube_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof would also accept subclasses, but the class is final, so only MovieProviders
        // instances pass.
        if (!(o instanceof MovieProviders)) return false;
        MovieProviders other = (MovieProviders) o;
        // Objects.equals counts two nulls as equal, so a provider unset on both sides does not
        // make the objects differ, while null on one side and any string on the other does.
        return Objects.equals(netflix_id, other.netflix_id)
                && Objects.equals(prime_id, other.prime_id)
                && Objects.equals(disney_plus_id, other.disney_plus_id)
                && Objects.equals(hulu_id, other.hulu_id)
                && Objects.equals(hbo_id, other.hbo_id)
                && Objects.equals(hbo_max_id, other.hbo_max_id)
                && Objects.equals(apple_tv_plus_id, other.apple_tv_plus_id)
                && Objects.equals(hotstar_id, other.hotstar_id)
                && Objects.equals(itunes_id, other.itunes_id)
                && Objects.equals(amazon_id, other.amazon_id)
                && Objects.equals(google_play_id, other.google_play_id)
                && Objects.equals(youtube_id, other.youtube_id);
    }

    @Override
    public int hashCode() {
        // Hashes the same twelve fields equals compares, so equal objects get equal hashes.
        // Because the fields are mutable, changing one after the object is stored in a HashSet or
        // used as a HashMap key leaves it under its old hash.
        return Objects.hash(netflix_id, prime_id, disney_plus_id, hulu_id, hbo_id, hbo_max_id, apple_tv_plus_id, hotstar_id, itunes_id, amazon_id, google_play_id, youtube_id);
    }
}
