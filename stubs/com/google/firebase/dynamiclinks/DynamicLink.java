// Stands in for DynamicLink (com.google.firebase:firebase-dynamic-links), which the registry does not serve.
// A long link is <server_base_url>links/?link=<deep link>&<parameters>; a short link is
// <server_base_url>l/<code>, the code being the long link's query in base64url. The REST server
// replacement redirects both to the deep link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public final class DynamicLink {
    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static final class Builder {
        private final FirebaseDynamicLinks owner;
        private final Bundle parameters = new Bundle();
        private Uri link;
        private Uri longLink;
        private String domainUriPrefix;

        Builder(FirebaseDynamicLinks owner) {
            this.owner = owner;
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Uri getLink() {
            return link;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /** Kept for the call shape; links are always made on the server replacement. */
        public Builder setDomainUriPrefix(String prefix) {
            this.domainUriPrefix = prefix;
            return this;
        }

        public String getDomainUriPrefix() {
            return domainUriPrefix;
        }

        public Builder setAndroidParameters(AndroidParameters params) {
            parameters.putAll(params.parameters);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters params) {
            parameters.putAll(params.parameters);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters params) {
            parameters.putAll(params.parameters);
            return this;
        }

        /**
         * The domain URI prefix is ignored here and a missing one is no error: links always start
         * at the server base URL, while the Firebase SDK builds on that prefix and throws when it
         * is not set.
         */
        public DynamicLink buildDynamicLink() {
            if (longLink != null) return new DynamicLink(longLink);
            if (link == null) throw new IllegalArgumentException("Link must be set");
            Uri.Builder builder = Uri.parse(owner.serverBaseUrl() + "links/").buildUpon()
                    .appendQueryParameter("link", link.toString());
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value != null) builder.appendQueryParameter(key, value.toString());
            }
            return new DynamicLink(builder.build());
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            return buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE);
        }

        /**
         * The suffix argument is ignored and the short link is made locally at once from the long
         * link's encoded query in base64url, with no warnings; the Firebase SDK asks the Dynamic
         * Links service, which chooses a short or unguessable path.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            final Uri longUri;
            try {
                longUri = buildDynamicLink().getUri();
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
            String code = android.util.Base64.encodeToString(longUri.getEncodedQuery().getBytes(StandardCharsets.UTF_8),
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
            final Uri shortUri = Uri.parse(owner.serverBaseUrl() + "l/" + code);
            return Tasks.<ShortDynamicLink>forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortUri;
                }

                @Override
                public Uri getPreviewLink() {
                    return longUri.buildUpon().appendQueryParameter("d", "1").build();
                }

                @Override
                public List<? extends Warning> getWarnings() {
                    return Collections.emptyList();
                }
            });
        }
    }

    public static final class AndroidParameters {
        final Bundle parameters;

        AndroidParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder(String packageName) {
                parameters.putString("apn", packageName);
            }

            public Builder setMinimumVersion(int minimumVersion) {
                parameters.putInt("amv", minimumVersion);
                return this;
            }

            public Builder setFallbackUrl(Uri fallbackUrl) {
                parameters.putString("afl", fallbackUrl.toString());
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(parameters);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        final Bundle parameters;

        GoogleAnalyticsParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder() {
            }

            public Builder(String source, String medium, String campaign) {
                setSource(source).setMedium(medium).setCampaign(campaign);
            }

            public Builder setSource(String source) {
                parameters.putString("utm_source", source);
                return this;
            }

            public Builder setMedium(String medium) {
                parameters.putString("utm_medium", medium);
                return this;
            }

            public Builder setCampaign(String campaign) {
                parameters.putString("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(parameters);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final Bundle parameters;

        SocialMetaTagParameters(Bundle parameters) {
            this.parameters = parameters;
        }

        public static final class Builder {
            private final Bundle parameters = new Bundle();

            public Builder setTitle(String title) {
                parameters.putString("st", title);
                return this;
            }

            public Builder setDescription(String description) {
                parameters.putString("sd", description);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                parameters.putString("si", imageUrl.toString());
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(parameters);
            }
        }
    }
}
