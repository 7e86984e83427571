/*
 * Converts the result codes 1, 2 and 3 to lowercase strings or to uppercase constant names, and
 * turns those names back into codes.
 */
package app.di;

import java.util.Objects;

public final class ResultCode {
    public static final String toResultString(int i) {
        if (i == 1) {
            return "success";
        }
        if (i == 2) {
            return "cancel";
        }
        if (i == 3) {
            return "error";
        }
        // Any code other than 1 to 3 reaches this line, where throwing null raises a
        // NullPointerException.
        throw null;
    }

    public static final String toResultConstant(int i) {
        if (i == 1) {
            return "SUCCESS";
        }
        if (i == 2) {
            return "CANCEL";
        }
        if (i == 3) {
            return "ERROR";
        }
        throw null;
    }

    public static final int fromResultConstant(String str) {
        Objects.requireNonNull(str, "Name is null");
        // Matching is exact and case-sensitive, so a lowercase success falls through to the
        // IllegalArgumentException below.
        if (str.equals("SUCCESS")) {
            return 1;
        }
        if (str.equals("CANCEL")) {
            return 2;
        }
        if (str.equals("ERROR")) {
            return 3;
        }
        throw new IllegalArgumentException("No enum constant com.facebook.login.LoginClient.Result.Code.".concat(str));
    }
}
