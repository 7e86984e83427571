/*
 * Base class for anything that can be shared. Subclasses supply the title, message, media and
 * campaign, and this class assembles the share text and the Firebase dynamic link. createLink
 * first stores the long link from buildLinkBuilder and then requests a short link asynchronously.
 * DynamicLinkListener swaps in the short link when it arrives, so getShareText reads whichever
 * link is current, or a fixed default link when none is set.
 */
package share;

import android.graphics.Bitmap;
import android.net.Uri;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.content.Constants;

import java.io.File;

public abstract class ShareContent {

    public Uri link = null;

    /**
     * Default file name stamped with the creation time in milliseconds, so instances created in
     * different milliseconds get different names.
     */
    public String fileName = "Reelnote_" + System.currentTimeMillis() + ".jpg";

    /** The labels this share is tagged with, in the order they were added. */
    public final java.util.Set<common.ShareLabel> labels = new java.util.LinkedHashSet<>();

    /**
     * Adding a label that is already present leaves both the set and its order unchanged.
     */
    public void addLabel(common.ShareLabel label) {
        labels.add(label);
    }

    public abstract String getShareTitle();

    public String getFileName() {
        return this.fileName;
    }

    public abstract String getImageFileName();

    public abstract String getShareMessage();

    public String getShareText() {
        // Title, message and link are joined by the platform line separator; the link part is the
        // short or long link when one is set, otherwise the fixed default.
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

    public abstract DynamicLink buildLinkBuilder();

    public boolean hasContent() {
        // True when the subclass supplies either a bitmap or a file.
        return getBitmap() != null || getFile() != null;
    }

    public boolean createLink(ShareListener callback) {
        final DynamicLink shortLinkData = buildLinkBuilder();
        final long startTime = System.currentTimeMillis();
        if (shortLinkData != null) {
            // The long link is stored only when no link exists yet, so a link from an earlier call
            // stays until a new short link arrives.
            if (link == null) {
                this.link = shortLinkData.getUri();
            }
            // Request a short link for the long dynamic link
            final Uri uri = shortLinkData.getUri();
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(uri)
                    .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
                    .addOnCompleteListener(new DynamicLinkListener(this, shortLinkData, callback, startTime));
            // Returns true as soon as the request starts, not when it finishes; the listener
            // reports the outcome later.
            return true;
        }
        // Reached when a subclass returns null from buildLinkBuilder; no request is made and the
        // callback is not called.
        return false;
    }

    public DynamicLink.Builder createLinkBuilder() {
        // Subclasses call this and then replace the base link with setLink; the title, message and
        // campaign are read from the subclass at this point.
        final DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
        builder.setLink(Uri.parse("https://reelnote.example/"));
        builder.setDomainUriPrefix("https://reelnote-app.example/fdla/");
        builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.reelnote")
                .setMinimumVersion(Constants.VALUE).build());
        builder.setGoogleAnalyticsParameters(new DynamicLink.GoogleAnalyticsParameters.Builder()
                .setSource("android_app")
                .setMedium("user_sharing")
                .setCampaign(getCampaign()).build());
        builder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                .setTitle(getShareTitle())
                .setDescription(getShareMessage()).build());
        return builder;
    }

    public interface ShareListener {

        void onShared(final boolean success, final long millisTime);
    }
}
