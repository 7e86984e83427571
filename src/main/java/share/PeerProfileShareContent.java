/*
 * Describes a share of another user's profile: localized title and message strings, the given
 * bitmap as image, and a dynamic link to that user's profile path. The link is built through
 * ShareContent.createLinkBuilder, which reads the title, message and campaign from this class
 * while building it.
 */
package share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fennotra.framex.R;
import com.google.firebase.dynamiclinks.DynamicLink;
import util.ShareUtils;

public final class PeerProfileShareContent extends ShareContent {

    public final Context context;

    public final String peerPuid;
    public final String peerName;
    public Bitmap bitmap;

    public PeerProfileShareContent(final Context context,
                                   final String peerPuid,
                                   final String peerName,
                                   final Bitmap bitmap,
                                   final int flags) {
        this.context = context;
        this.peerPuid = peerPuid;
        this.peerName = peerName;
        this.bitmap = bitmap;
    }

    @Override
    public String getShareTitle() {
        // A null, empty or whitespace-only name selects the generic title; otherwise the name is
        // formatted into the title string.
        if (this.peerName != null && !this.peerName.trim().isEmpty()) {
            return this.context.getString(R.string.peer_profile_share_msg, this.peerName);
        }
        return this.context.getString(R.string.peer_profile_share_msg_no_name);
    }

    @Override
    public String getImageFileName() {
        // For example, puid abc gives profile_abc_.jpg.
        return "profile_" + this.peerPuid + "_.jpg";
    }

    @Override
    public String getShareMessage() {
        return this.context.getString(R.string.peer_profile_share_msg_desc);
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public String getCampaign() {
        return "peerprofile";
    }

    public final ShareUtils shareUtils = new ShareUtils();

    @Override
    public DynamicLink buildLinkBuilder() {
        final DynamicLink.Builder builder = createLinkBuilder();
        // Replaces the base link set by createLinkBuilder so the link points at this peer's
        // profile.
        builder.setLink(Uri.parse("https://reelnote.example/profile/" + this.peerPuid));
        return builder.buildDynamicLink();
    }
}
