/*
 * Dialog button handler that dismisses whichever dialog it belongs to, reused through one shared
 * static instance.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance;

    static {
        instance = new DismissDialogListener();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
