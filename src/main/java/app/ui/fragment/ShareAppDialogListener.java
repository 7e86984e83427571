/*
 * Dialog click listener that passes its fixed share target to the owning share dialog fragment's
 * shareTo.
 */
package app.ui.fragment;

import android.content.DialogInterface;

import share.ShareTarget;

/**
 * Dispatches app-target share selection from the dialog.
 */
public final class ShareAppDialogListener implements DialogInterface.OnClickListener {

    public final ShareDialogFragment owner;
    public final ShareTarget shareApp;

    public ShareAppDialogListener(ShareDialogFragment owner, ShareTarget shareApp) {
        this.owner = owner;
        this.shareApp = shareApp;
    }

    /**
     * Ignores which item was clicked: the target was set at construction, so each option needs its
     * own listener.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShareDialogFragment fragment = owner;
        ShareTarget shareToApp = shareApp;
        fragment.shareTo(shareToApp);
    }
}
