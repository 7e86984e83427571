package common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Width-to-height ratios of the content images (trivia photos), read from their file names.
 */
public final class ImageSizes {
    /** A film frame (3:2), for names that carry no size. */
    public static final float DEFAULT_RATIO = 1.5f;

    private static final Pattern SIZE = Pattern.compile("(\\d+)x(\\d+)");

    private ImageSizes() {
    }

    /**
     * The ratio of an image whose name holds its size as "&lt;width&gt;x&lt;height&gt;" (e.g.
     * "still_1280x720.jpg" gives 1.78); any other name gives {@link #DEFAULT_RATIO}.
     */
    public static float getAspectRatio(String fileName) {
        if (fileName != null) {
            Matcher m = SIZE.matcher(fileName);
            if (m.find()) {
                float width = Float.parseFloat(m.group(1));
                float height = Float.parseFloat(m.group(2));
                if (width > 0 && height > 0) {
                    return width / height;
                }
            }
        }
        return DEFAULT_RATIO;
    }
}
