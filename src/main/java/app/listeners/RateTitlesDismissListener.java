/*
 * Dialog button handler that only dismisses the dialog, whichever button it is attached to; a
 * single shared instance serves every use.
 */
package app.listeners;

import android.content.DialogInterface;

import com.fennotra.framex.ui.activity.RateTitlesActivity;

public final class RateTitlesDismissListener implements DialogInterface.OnClickListener {
    public static final RateTitlesDismissListener instance = new RateTitlesDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        RateTitlesActivity.Companion companion = RateTitlesActivity.companion;
        dialog.dismiss();
    }
}
