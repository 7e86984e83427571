/*
 * Handles clicks on two buttons of MovieDetailActivity, with action choosing which one; both use
 * the NavController of nav_host_fragment_container. Action 0 works as back: it navigates up in the
 * nav graph and, when there is nothing to pop, hands the back press to the activity's dispatcher.
 * Any other action toggles the provider fragment: if it is already the current destination it
 * navigates up, otherwise it navigates there and expands the app bar.
 */
package app.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.MovieDetailActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import kotlin.jvm.internal.Intrinsics;

public final class MovieDetailClickListener implements View.OnClickListener  {
    public final int action;
    public final MovieDetailActivity activity;

    public MovieDetailClickListener(MovieDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ComponentActivity viewComponentActivity = activity;
                int i = MovieDetailActivity.companion;
                Intrinsics.checkNotNullParameter(viewComponentActivity, "this$0");
                // When navigateUp() returns false, the click falls back to the activity's back dispatcher.
                if (!Navigation.findNavController(viewComponentActivity, R.id.nav_host_fragment_container).navigateUp()) {
                    viewComponentActivity.getOnBackPressedDispatcher().onBackPressed();
                }
                return;
            default:
                MovieDetailActivity detail = activity;
                int i2 = MovieDetailActivity.companion;
                Intrinsics.checkNotNullParameter(detail, "this$0");
                // findNavController throws if the container has no NavController attached, so the
                // nav host must be set up before this button can be clicked.
                NavController navController2 = Navigation.findNavController(detail, R.id.nav_host_fragment_container);
                NavDestination destination = navController2.getCurrentDestination();
                if (destination != null) {
                    // If the current destination's label is the provider fragment label, the click
                    // goes back through navigateUp(). Otherwise it navigates to the provider fragment. A
                    // null destination does nothing.
                    if (!Intrinsics.areEqual(detail.getString(R.string.label_title_provider_fragment), destination.getLabel())) {
                        // A global action id works from any destination in the graph, so no
                        // per-destination action is needed.
                        navController2.navigate(R.id.action_global_provider_fragment, null, null, null);
                        // The second true animates the expansion, so the header is fully shown
                        // when the provider screen opens.
                        detail.getBinding().appBar.setExpanded(true, true);
                        return;
                    }
                    navController2.navigateUp();
                }
                return;
        }
    }
}
