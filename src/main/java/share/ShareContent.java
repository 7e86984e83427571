package share;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.content.Constants;

import java.io.File;

/**
 * Base for share payloads. Subclasses supply text, media, campaign and link data. link starts null
 * and is filled by createLink and its listener.
 */
public abstract class ShareContent {

    public Uri link = null;

    /**
     * Fixed when the object is built, in the form "Reelnote_<millis>.jpg".
     */
    public String fileName = "Reelnote_" + System.currentTimeMillis() + ".jpg";

    public abstract String getShareTitle();

    public String getFileName() {
        return this.fileName;
    }

    public abstract String getImageFileName();

    public abstract String getShareMessage();

    /**
     * Three lines: title, message, link. While link is null, the default URL is used.
     */
    public String getShareText() {
        return getShareTitle() +
                System.lineSeparator() +
                getShareMessage() +
                System.lineSeparator() +
                (link != null ? link : Uri.parse("https://reelnote-app.example/fdla/default"));
    }

    public abstract Bitmap getBitmap();

    public File getFile() {
        return null;
    }

    public abstract String getCampaign();

    public abstract db.a_2 buildLinkBuilder();

    public boolean hasContent() {
        // A share needs a bitmap or a file to count as having content.
        return getBitmap() != null || getFile() != null;
    }

    public boolean createLink(ShareListener callback) {
        final db.a_2 shortLinkData = buildLinkBuilder();
        final long startTime = System.currentTimeMillis();
        // When the subclass builds no link data, nothing is requested, link is left untouched and
        // false is returned.
        if (shortLinkData != null) {
            // Set before the asynchronous request so share text has a link even if shortening
            // fails. An existing link is not overwritten here.
            if (link == null) {
                this.link = shortLinkData.a();
            }
            // Request a short link for the long dynamic link
            final db.a_2.a_3 builder = db.b_2.c().a();
            final Uri uri = shortLinkData.a();
            builder.b.putParcelable("dynamicLink", uri);
            if (builder.b.getString("apiKey") == null) {
                // Throws before any request is sent when the bundle has no apiKey.
                throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
            }
            builder.b.putInt("suffix", 2);
            final eb.e_2 client = builder.a;
            final Bundle parameters = builder.b;
            eb.e_2.d(parameters);
            client.a.c(1, new eb.e_2.c_2(parameters))
                    .c(new DynamicLinkListener(this, shortLinkData, callback, startTime));
            return true;
        }
        return false;
    }

    public db.a_2.a_3 createLinkBuilder() {
        final db.a_2.a_3 builder = db.b_2.c().a();
        builder.b(Uri.parse("https://reelnote.example/"));
        // The legacy domain key is only set for goo.gl and page.link prefixes
        if ("https://reelnote-app.example/fdla/".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$")
                || "https://reelnote-app.example/fdla/".matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$")) {
            builder.b.putString("domain", "https://reelnote-app.example/fdla/".replace("https://", ""));
        }
        builder.b.putString("domainUriPrefix", "https://reelnote-app.example/fdla/");
        final Bundle androidParams = new Bundle();
        androidParams.putString("apn", "com.example.reelnote");
        androidParams.putInt("amv", Constants.VALUE);
        builder.c.putAll(androidParams);
        final Bundle campaingParams = new Bundle();
        campaingParams.putString("utm_source", "android_app");
        campaingParams.putString("utm_medium", "user_sharing");
        // Comes from the subclass, e.g. "movie", "trailer" or "peerprofile".
        campaingParams.putString("utm_campaign", getCampaign());
        builder.c.putAll(campaingParams);
        final Bundle socialParams = new Bundle();
        // getShareTitle and getShareMessage run here, so subclass fields must be set before a link
        // is built.
        socialParams.putString("st", getShareTitle());
        socialParams.putString("sd", getShareMessage());
        builder.c.putAll(socialParams);
        return builder;
    }

    public interface ShareListener {

        void onShared(final boolean success, final long millisTime);
    }
}
