// Part of the stand-ins: where the REST server replacement is, for the Storage and Dynamic Links
// stand-ins. It is the app's own setting, the string resource server_base_url.
package stubserver;

import android.content.Context;

public final class ServerAddress {
    public static final String DEFAULT = "http://127.0.0.1:8089/";

    private ServerAddress() {
    }

    /** The base URL, ending in "/". */
    public static String baseUrl(Context context) {
        String url = null;
        if (context != null) {
            int id = context.getResources().getIdentifier("server_base_url", "string", context.getPackageName());
            if (id != 0) url = context.getString(id);
        }
        if (url == null) url = DEFAULT;
        return url.endsWith("/") ? url : url + "/";
    }
}
