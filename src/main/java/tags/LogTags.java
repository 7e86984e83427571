package tags;

/** Builds log tags and messages by joining a prefix and a suffix. */
public final class LogTags {
    private LogTags() {
    }

    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

    public static String format(String prefix, String suffix) {
        return concat(prefix, suffix);
    }
}
