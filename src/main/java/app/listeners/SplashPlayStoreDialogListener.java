/*
 * Dialog button handler for the splash screen that opens the app's Google Play listing with a VIEW
 * intent, whichever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.fennotra.framex.ui.activity.SplashActivityNew;

import java.util.Objects;

public final class SplashPlayStoreDialogListener implements DialogInterface.OnClickListener {
    public final SplashActivityNew activity;

    public SplashPlayStoreDialogListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivityNew splashActivityNew = activity;
        int i = SplashActivityNew.companion;
        Objects.requireNonNull(splashActivityNew);
        Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=com.example.app");
        // The implicit VIEW intent lets the system pick an app for the URL; if no app can handle
        // it, startActivity throws ActivityNotFoundException.
        splashActivityNew.startActivity(new Intent("android.intent.action.VIEW", parse));
    }
}
