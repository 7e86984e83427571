package app.ui.fragment;

import android.view.View;

import share.ShareTarget;

/**
 * Share dialog buttons close (kind 0, dismisses the dialog) and Gmail (any other kind).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;
    public final ShareDialogFragment owner;

    public DismissClickListener(ShareDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.dismiss();
                return;
            default:
                owner.shareTo(ShareTarget.GMAIL);
        }
    }
}
