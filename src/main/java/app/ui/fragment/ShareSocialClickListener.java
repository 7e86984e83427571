/*
 * Turns a share-dialog button click into a call to ShareDialogFragment.shareTo. The kind fixed at
 * construction picks the target.
 */
package app.ui.fragment;

import android.view.View;

import share.ShareTarget;

/**
 * Share dialog buttons Twitter (kind 0) and WhatsApp (any other kind).
 */
public final class ShareSocialClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDialogFragment owner;

    public ShareSocialClickListener(ShareDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is matched. Every other value, negative ones included, falls to the WhatsApp
        // branch.
        switch (kind) {
            case 0:
                owner.shareTo(ShareTarget.TWITTER);
                return;
            default:
                owner.shareTo(ShareTarget.WHATSAPP);
        }
    }
}
