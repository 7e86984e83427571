package app.ui.fragment;

import android.view.View;

import share.ShareTarget;

/**
 * Share dialog buttons "other" and Facebook. Kind 0 shares with no fixed app, so the chooser lists
 * every app; any other kind shares to Facebook.
 */
public final class ShareSheetClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDialogFragment owner;

    public ShareSheetClickListener(ShareDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.shareTo(null);
                return;
            default:
                owner.shareTo(ShareTarget.FACEBOOK);
        }
    }
}
