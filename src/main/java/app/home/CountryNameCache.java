package app.home;

import android.util.LruCache;

import java.util.Locale;

/** Display names of countries by ISO code, kept for the most recently asked codes. */
public final class CountryNameCache {
    private final LruCache<String, String> names;

    public CountryNameCache(int maxSize) {
        names = new LruCache<>(maxSize);
    }

    /** For example "DE" gives "Germany" in an English locale; a null or blank code gives "". */
    public String countryName(String code) {
        if (code == null || code.trim().isEmpty()) {
            return "";
        }
        String name = names.get(code);
        if (name == null) {
            name = new Locale("", code).getDisplayCountry();
            names.put(code, name);
        }
        return name;
    }
}
