/*
 * Enumerates twelve streaming providers. Each constant overrides the six abstract accessors with
 * fixed values: a numeric id, a region set, an icon drawable, a lowercase key, a display name and
 * an offer type. ProviderRegions.isAvailableIn checks a normalized region against
 * getAvailableRegions, and ProviderViewModel.getProviders lists all constants in declaration
 * order. Ids do not follow declaration order, so ordinal() and getId() differ for several
 * constants; together the twelve ids cover 0 through 11 once each. The first eight constants
 * report offer type 1 and the last four report 2.
 */
package app.streaming;

import kotlin.collections.SetsKt;

import com.fennotra.framex.R;

import java.util.Set;

public enum StreamingProvider {
    NETFLIX(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Each call builds a new LinkedHashSet, so a caller that changes the result does not
            // affect later calls. This set matches ProviderRegions.SUPPORTED_REGIONS exactly, so
            // isAvailableIn returns true for any region, including null or unsupported codes that
            // fall back to us.
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr", "es", "jp"});
        }

        @Override
        public int getId() {
            // Id equals ordinal here, and that holds only through HBO_MAX.
            return 0;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_netflix;
        }

        @Override
        public String getKey() {
            // Keys are lowercase and sometimes differ from the constant name, as with prime for
            // AMAZON_PRIME.
            return "netflix";
        }

        @Override
        public String getDisplayName() {
            return "Netflix";
        }

        @Override
        public int getOfferType() {
            // Offer type is a plain int with no named constants; the only values used across the
            // enum are 1 and 2.
            return 1;
        }
    },

    AMAZON_PRIME(null) {
        @Override
        public Set<String> getAvailableRegions() {
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr", "es", "jp"});
        }

        @Override
        public int getId() {
            return 1;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_prime;
        }

        @Override
        public String getKey() {
            return "prime";
        }

        @Override
        public String getDisplayName() {
            return "Prime Video";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    HULU(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Only us and jp: isAvailableIn(HULU, "fr") is false, while an unsupported code such
            // as "xx" resolves to us and gives true.
            return SetsKt.linkedSetOf(new String[]{"us", "jp"});
        }

        @Override
        public int getId() {
            return 2;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_hulu;
        }

        @Override
        public String getKey() {
            return "hulu";
        }

        @Override
        public String getDisplayName() {
            return "Hulu";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    HBO(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // With only us listed, isAvailableIn is true just for null, us, or a code outside
            // SUPPORTED_REGIONS, all of which resolve to us.
            return SetsKt.linkedSetOf(new String[]{"us"});
        }

        @Override
        public int getId() {
            return 3;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_hbo;
        }

        @Override
        public String getKey() {
            return "hbo";
        }

        @Override
        public String getDisplayName() {
            return "Hbo";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    HBO_MAX(null) {
        @Override
        public Set<String> getAvailableRegions() {
            return SetsKt.linkedSetOf(new String[]{"us"});
        }

        @Override
        public int getId() {
            // Id 4 is followed by 8 in DISNEY_HOTSTAR; ids 5 to 7 belong to ITUNES, AMAZON and
            // GOOGLE_PLAY further down.
            return 4;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_hbo_max;
        }

        @Override
        public String getKey() {
            return "hbo_max";
        }

        @Override
        public String getDisplayName() {
            return "Hbo max";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    DISNEY_HOTSTAR(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Four regions; au, de, fr, es and jp all give false from isAvailableIn.
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "ca"});
        }

        @Override
        public int getId() {
            return 8;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_disney_hotstar;
        }

        @Override
        public String getKey() {
            return "hotstar";
        }

        @Override
        public String getDisplayName() {
            return "Disney+ Hotstar";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    DISNEY_PLUS(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Seven regions, without in and jp.
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "au", "ca", "de", "fr", "es"});
        }

        @Override
        public int getId() {
            // Ids 10 and 11 come before 5, 6, 7 and 9 in declaration order, so sorting by id
            // reorders the constants.
            return 10;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_disney_plus;
        }

        @Override
        public String getKey() {
            return "disney_plus";
        }

        @Override
        public String getDisplayName() {
            return "Disney+";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    APPLE_TV_PLUS(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Full supported set, the same as NETFLIX, AMAZON_PRIME, ITUNES and GOOGLE_PLAY.
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr", "es", "jp"});
        }

        @Override
        public int getId() {
            return 11;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_apple_tv_plus;
        }

        @Override
        public String getKey() {
            return "apple_tv_plus";
        }

        @Override
        public String getDisplayName() {
            return "Apple TV+";
        }

        @Override
        public int getOfferType() {
            return 1;
        }
    },

    ITUNES(null) {
        @Override
        public Set<String> getAvailableRegions() {
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr", "es", "jp"});
        }

        @Override
        public int getId() {
            return 5;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_apple_tv;
        }

        @Override
        public String getKey() {
            return "itunes";
        }

        @Override
        public String getDisplayName() {
            return "Apple TV";
        }

        @Override
        public int getOfferType() {
            // First constant with offer type 2; every constant after it also reports 2.
            return 2;
        }
    },

    AMAZON(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Lacks in, fr and es, so isAvailableIn gives false for those three.
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "au", "ca", "de", "jp"});
        }

        @Override
        public int getId() {
            return 6;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_amazon;
        }

        @Override
        public String getKey() {
            return "amazon";
        }

        @Override
        public String getDisplayName() {
            return "Amazon";
        }

        @Override
        public int getOfferType() {
            return 2;
        }
    },

    YOUTUBE(null) {
        @Override
        public Set<String> getAvailableRegions() {
            // Lacks es and jp.
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr"});
        }

        @Override
        public int getId() {
            return 9;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_youtube;
        }

        @Override
        public String getKey() {
            return "youtube";
        }

        @Override
        public String getDisplayName() {
            return "YouTube";
        }

        @Override
        public int getOfferType() {
            return 2;
        }
    },

    GOOGLE_PLAY(null) {
        @Override
        public Set<String> getAvailableRegions() {
            return SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr", "es", "jp"});
        }

        @Override
        public int getId() {
            // Id 7 fills the last gap in the sequence from 0 to 11.
            return 7;
        }

        @Override
        public int getIconResId() {
            return R.drawable.ic_provider_google_play;
        }

        @Override
        public String getKey() {
            return "google_play";
        }

        @Override
        public String getDisplayName() {
            return "Google Play";
        }

        @Override
        public int getOfferType() {
            return 2;
        }
    };

    // The parameter is unused; every constant passes null.
    StreamingProvider(Object unused) {}

    /**
     * Every constant overrides all six abstract methods, so a new constant must supply each of
     * them.
     */
    public abstract int getId();

    /**
     * Codes are lowercase two-letter strings, matching the lowercased region that isAvailableIn
     * compares against.
     */
    public abstract Set<String> getAvailableRegions();

    public abstract int getIconResId();

    public abstract String getKey();

    public abstract String getDisplayName();

    public abstract int getOfferType();
}
