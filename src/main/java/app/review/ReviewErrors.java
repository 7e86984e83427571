package app.review;

import java.util.HashMap;
import java.util.Map;

/**
 * ReviewErrors maps the review API's error codes to their messages and names.
 *
 * <ul>
 *   <li>PLAY_STORE_NOT_FOUND - the Play Store app is either not installed or not the official
 *       version.
 *   <li>INVALID_REQUEST - requestReviewFlow was not called first to get the ReviewInfo.
 * </ul>
 */

public final class ReviewErrors {

    /**
     * Error code to user-facing message. Filled once in the static block below, using the same
     * keys as codes.
     */
    public static final Map<Integer, String> messages = new HashMap<>();

    private static final int PLAY_STORE_NOT_FOUND = -1;

    private static final int INVALID_REQUEST = -2;

    public static final Map<Integer, String> codes = new HashMap<>();

    static {
        messages.put(
                PLAY_STORE_NOT_FOUND,
                "The Play Store app is either not installed or not the official version.");
        messages.put(INVALID_REQUEST, "Call first requestReviewFlow to get the ReviewInfo.");

        // Each code is stored with its constant's name, so a code found in messages can also be
        // looked up here.
        codes.put(PLAY_STORE_NOT_FOUND, "PLAY_STORE_NOT_FOUND");
        codes.put(INVALID_REQUEST, "INVALID_REQUEST");
    }
}
