/*
 * Wraps a FirebaseUser that may be null, plus a country string, and derives display values from
 * the user with fixed fallbacks. With no user, both photo getters return null, the email is "",
 * the display name is "You" and isAnonymous is true. getFirstName is built on getDisplayName, so
 * it shares that fallback.
 */
package account;

import android.net.Uri;

import com.google.firebase.auth.FirebaseUser;

import kotlin.text.StringsKt;

import java.util.List;

public final class UserDisplay {
    public final FirebaseUser cachedUser;
    public final String country;

    public UserDisplay(FirebaseUser user, String country) {
        cachedUser = user;
        this.country = country;
    }

    public final String getPhotoUrl() {
        String str;
        FirebaseUser user = cachedUser;
        if (user == null || user.getPhotoUrl() == null) {
            str = null;
        } else {
            str = user.getPhotoUrl().toString();
        }
        return str;
    }

    public final String getEmail() {
        String str;
        String value;

        FirebaseUser user = cachedUser;
        if (user == null) {
            str = "";
        } else {
            value = user.getEmail();
            if (value == null) {
                str = "";
            } else {
                boolean nonEmpty = false;
                // An empty email falls back to "" just as null does.
                if (value.length() > 0) {
                    nonEmpty = true;
                }
                str = nonEmpty ? value : null;
                if (str == null) {
                    str = "";
                }
            }
        }
        return str;
    }

    /**
     * Splits on single spaces and takes the first piece: "first second" gives "first", "You" gives
     * "You", and a name that starts with a space gives "". The split always returns at least one
     * piece, so get(0) has an element to read.
     */
    public final String getFirstName() {
        String displayName = getDisplayName();
        String[] separators = new String[]{" "};
        List<?> parts = StringsKt.split(displayName, separators, false, 0);
        return (String) parts.get(0);
    }

    /**
     * A null name and an empty name both fall back to "You", so the result is never empty.
     */
    public final String getDisplayName() {
        String str;
        String value;
        FirebaseUser user = cachedUser;
        if (user == null) {
            str = "You";
        } else {
            value = user.getDisplayName();
            if (value == null) {
                str = "You";
            } else {
                boolean nonEmpty = false;
                if (value.length() > 0) {
                    nonEmpty = true;
                }
                str = nonEmpty ? value : null;
                if (str == null) {
                    str = "You";
                }
            }
        }
        return str;
    }

    /**
     * Returns the Uri itself, unlike getPhotoUrl, which turns it into a string.
     */
    public final Uri getPhotoUri() {
        Uri uri;
        FirebaseUser user = cachedUser;
        if (user == null) {
            uri = null;
        } else {
            uri = user.getPhotoUrl();
        }
        return uri;
    }

    /**
     * With no cached user, the display counts as anonymous.
     */
    public final boolean isAnonymous() {
        boolean flag;
        FirebaseUser user = cachedUser;
        if (user == null) {
            flag = true;
        } else {
            flag = user.isAnonymous();
        }
        return flag;
    }
}
