/*
 * Turns a storage URI into a request URI under the base URI: "b" plus the authority, then "o" plus
 * the normalised object path when there is one.
 */
package app.storage2;

import android.net.Uri;

import helpers.GlideHelper;
import http.BaseRequest;

public class StorageLocation {

    public final Uri uri;
    public StorageLocation(Uri uri) {
        final Uri.Builder builder =
            BaseRequest.baseUri.buildUpon().appendPath("b").appendEncodedPath(uri.getAuthority());
        String object = GlideHelper.normalizePath(uri.getPath());
        if (object.length() > 0 && !"/".equals(object)) {
            // appendPath percent-encodes the object name, so any slashes in it stay inside one
            // segment.
            builder.appendPath("o").appendPath(object);
        }
        this.uri = builder.build();
    }
}
