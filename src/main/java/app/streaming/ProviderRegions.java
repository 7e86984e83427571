/*
 * Decides whether a provider serves a region after lowercasing the region and mapping null or
 * unsupported codes to us.
 */
package app.streaming;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ProviderRegions {
    /**
     * Stays null, but the static field is still read through it, because static access resolves by
     * type.
     */
    public static final ProviderRegions INSTANCE = null;

    public final static LinkedHashSet<String> SUPPORTED_REGIONS = SetsKt.linkedSetOf(new String[]{"us", "gb", "in", "au", "ca", "de", "fr", "es", "jp"});

    /**
     * Example: HBO with "GB" lowercases to gb, which is supported, so HBO's {us} gives false; with
     * "xx" the region falls back to us and the result is true.
     */
    public static final boolean isAvailableIn(StreamingProvider provider, String region) {
        Intrinsics.checkNotNullParameter(provider, "provider");
        Set<String> availableRegions = provider.getAvailableRegions();
        if (region == null) {
            region = "us";
        }
        String lowerCase = region.toLowerCase();
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
        // Regions outside the supported set fall back to "us".
        if (!ProviderRegions.INSTANCE.SUPPORTED_REGIONS.contains(lowerCase)) {
            lowerCase = "us";
        }
        return availableRegions.contains(lowerCase);
    }

}
