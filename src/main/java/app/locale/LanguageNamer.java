package app.locale;

import java.util.Locale;

/**
 * Turns a language code such as "fr" into its name in the device language ("French"). An unknown
 * code comes back as the code itself.
 */
public final class LanguageNamer {

    public String displayName(String code) {
        return new Locale(code).getDisplayLanguage();
    }
}
