package account;

import android.net.Uri;

import app.util.regex.StringExtensions;
import user.User;

import java.util.List;

/**
 * A null cachedUser counts as no user, and every getter returns its default.
 */
public final class UserDisplay {
    public final User cachedUser;
    public final String displayName;

    public UserDisplay(User user, String displayName) {
        cachedUser = user;
        this.displayName = displayName;
    }

    public final String getPhotoUrl() {
        String str;
        User user = cachedUser;
        if (user == null) {
            str = null;
        } else {
            str = user.getPhotoUrl();
        }
        return str;
    }

    public final String getLastName() {
        String str;
        String value;

        User user = cachedUser;
        if (user == null) {
            str = "";
        } else {
            value = user.getLastName();
            if (value == null) {
                str = "";
            } else {
                boolean nonEmpty = false;
                // An empty last name falls back to "" just as null does.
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

    public final String getFirstName() {
        String displayName = getDisplayName();
        String[] separators = new String[]{" "};
        // The first space-separated token is the first name, e.g. "Ada Lovelace" gives "Ada", and
        // the default "You" gives "You".
        List<?> parts = StringExtensions.split(displayName, separators, false, 0, 6);
        return (String) parts.get(0);
    }

    public final String getDisplayName() {
        String str;
        String value;
        User user = cachedUser;
        if (user == null) {
            str = "You";
        } else {
            value = user.getDisplayName();
            if (value == null) {
                str = "You";
            } else {
                boolean nonEmpty = false;
                // An empty display name falls back to "You" just as null does.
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

    public final Uri getPhotoUri() {
        Uri uri;
        User user = cachedUser;
        if (user == null) {
            uri = null;
        } else {
            uri = user.getPhotoUri();
        }
        return uri;
    }

    public final boolean isAnonymous() {
        boolean flag;
        User user = cachedUser;
        // No user counts as anonymous.
        if (user == null) {
            flag = true;
        } else {
            flag = user.isAnonymous();
        }
        return flag;
    }
}
