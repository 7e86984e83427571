/*
 * Holds the bundle that describes a dynamic link and turns it into a Uri. DynamicLinkBuilder fills
 * a bundle with the app's API key and a nested parameters bundle that setLink writes into, and
 * build() checks the bundle and wraps it. toUri prefers a ready-made dynamicLink entry and
 * otherwise falls back to the domain prefix and the parameters.
 */
package app.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import core.CoreApp;
import dynamiclinksinternal.DynamicLinksImpl;

import java.util.Iterator;
import java.util.Objects;

public final class DynamicLinkData {
    public final Bundle data;

    public Uri toUri() {
        Bundle bundle = data;
        DynamicLinksImpl.checkBundle(bundle);
        Uri uri = bundle.getParcelable("dynamicLink");
        if (uri != null) {
            return uri;
        }

        // No prebuilt link: assemble one from the domain prefix and the parameters
        Uri.Builder builder = new Uri.Builder();
        String domain = bundle.getString("domainUriPrefix");
        Objects.requireNonNull(domain, "null reference");
        // Only the scheme, authority and path of the prefix are kept; any query or fragment on it
        // is dropped.
        Uri base = Uri.parse(domain);
        builder.scheme(base.getScheme());
        builder.authority(base.getAuthority());
        builder.path(base.getPath());

        Bundle params = bundle.getBundle("parameters");
        if (params != null) {
            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.get(key);
                // Null values are skipped, and every other value is added in its toString form, so
                // a Uri under "link" becomes an encoded link query parameter.
                if (value != null) {
                    builder.appendQueryParameter(key, value.toString());
                }
            }
        }

        return builder.build();
    }


    public DynamicLinkData(Bundle data) {
        this.data = data;
    }

    public static final class DynamicLinkBuilder {
        public final DynamicLinksImpl options;
        public final Bundle baseParams;
        public final Bundle parameters;

        public DynamicLinkBuilder(DynamicLinksImpl options) {
            this.options = options;
            baseParams = new Bundle();

            CoreApp app = options.app;
            app.ensureActive();

            baseParams.putString("apiKey", app.options.apiKey);
            parameters = new Bundle();
            baseParams.putBundle("parameters", parameters);

        }

        public DynamicLinkData build() {
            DynamicLinksImpl.checkBundle(baseParams);
            return new DynamicLinkData(baseParams);
        }

        /**
         * Writes into the parameters bundle, which toUri reads back as query parameters when the
         * bundle has no dynamicLink entry.
         */
        public DynamicLinkBuilder setLink(Uri uri) {
            parameters.putParcelable("link", uri);
            return this;
        }
    }
}
