package app.ui.fragment;

import android.view.View;

import share.ShareTarget;

/**
 * Dispatches share target selection from the dialog.
 */
public final class ShareTargetClickListener implements View.OnClickListener {

    public final int type;
    public final ShareDialogFragment owner;

    public ShareTargetClickListener(ShareDialogFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        ShareDialogFragment fragment;
        // Type 0 shares to Instagram. Every other value, not only 1, goes to Messenger.
        switch (this.type) {
            case 0:
                fragment = owner;
                fragment.shareTo(ShareTarget.INSTAGRAM);
                break;
            default:
                fragment = owner;
                fragment.shareTo(ShareTarget.MESSENGER);
        }
    }
}
