/*
 * Forwards a click in ShareDialogFragment to its shareTo method, with the action fixed at
 * construction choosing the target: 0 copies and any other value uses the TELEGRAM target.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import share.ShareTarget;

public final class ShareClickListener implements View.OnClickListener {

    /**
     * Chosen once per listener, so each button needs its own instance.
     */
    public final int action;
    public final ShareDialogFragment target;

    public ShareClickListener(ShareDialogFragment fragment, int action) {
        this.action = action;
        target = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                ShareDialogFragment target = this.target;
                ShareDialogFragment.Factory factory = ShareDialogFragment.FACTORY;
                // Throws NullPointerException if the listener was built with a null fragment,
                // before any share starts.
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.shareTo(ShareTarget.COPY);
                return;
            }
            // Every action other than 0 shares to TELEGRAM, not only action 1.
            default: {
                ShareDialogFragment target = this.target;
                ShareDialogFragment.Factory factory = ShareDialogFragment.FACTORY;
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.shareTo(ShareTarget.TELEGRAM);
                return;
            }
        }
    }
}
