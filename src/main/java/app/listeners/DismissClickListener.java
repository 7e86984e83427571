/*
 * Dialog click listener whose two shared instances differ only in the kind they carry; both
 * branches of onClick dismiss the dialog and ignore which button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.fennotra.framex.ui.activity.OnboardingRateMoviesActivity;
import com.fennotra.framex.ui.activity.RateTitlesActivity;

/** Dialog button listener that only dismisses the dialog. */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener onboardingDismiss = new DismissClickListener(0);
    public static final DismissClickListener rateTitlesDismiss = new DismissClickListener(1);
    public final int kind;

    public DismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Kind 0 is the onboarding instance; any other kind, including 1, takes the default
        // branch, which also just dismisses.
        switch (this.kind) {
            case 0:
                int onboardingIndex = OnboardingRateMoviesActivity.INDEX;
                dialogInterface.dismiss();
                return;
            default:
                RateTitlesActivity.Companion companion = RateTitlesActivity.COMPANION;
                dialogInterface.dismiss();
                return;
        }
    }
}
