/*
 * Handles clicks on two home-screen controls, with action choosing which one. Action 0 shows the
 * ConsumerHelpFragment dialog and logs "app_logo". Any other value opens RateTitlesActivity with
 * source "home_fab" and logs "fab_add".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fennotra.framex.ui.activity.HomeActivityNew;
import com.fennotra.framex.ui.activity.RateTitlesActivity;
import com.fennotra.framex.ui.fragment.ConsumerHelpFragment;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class HomeActionClickListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased, so every other value, negative ones included, takes the rate-titles
     * branch.
     */
    public final int action;
    public final HomeActivityNew home;

    public HomeActionClickListener(HomeActivityNew home, int action) {
        this.action = action;
        this.home = home;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HomeActivityNew home = this.home;
                HomeActivityNew.Companion companion = HomeActivityNew.companion;
                Intrinsics.checkNotNullParameter(home, "this$0");
                ConsumerHelpFragment.Companion2 companion2 = ConsumerHelpFragment.Companion;
                // A new dialog instance is shown through the activity's support fragment manager
                // under the fragment's own TAG.
                new ConsumerHelpFragment().show(home.getSupportFragmentManager(), ConsumerHelpFragment.TAG);
                home.screenHelper.logEvent("app_logo");
                return;
            default:
                HomeActivityNew home2 = this.home;
                HomeActivityNew.Companion companion3 = HomeActivityNew.companion;
                Intrinsics.checkNotNullParameter(home2, "this$0");
                Intent intent = new Intent(home2, RateTitlesActivity.class);
                RateTitlesActivity.Companion companion4 = RateTitlesActivity.companion;
                // The "source" extra records this entry point as "home_fab" for
                // RateTitlesActivity.
                intent.putExtras(BundleKt.bundleOf(new Pair<>("source", "home_fab")));
                home2.startActivity(intent);
                home2.screenHelper.logEvent("fab_add");
                return;
        }
    }
}
