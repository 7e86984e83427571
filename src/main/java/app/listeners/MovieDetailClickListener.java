package app.listeners;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.fennotra.framex.R;
import com.fennotra.framex.ui.activity.MovieDetailActivity;

import e1.h_2;
import e1.p;

/**
 * Action 0 goes back. Any other value toggles the provider fragment.
 */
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
                yb.b_2.i(viewComponentActivity, "this$0");
                // When m() returns false, the click falls back to f.b() on the activity.
                if (!z8.r0_2.b(viewComponentActivity, R.id.nav_host_fragment_container).m()) {
                    viewComponentActivity.f.b();
                }
                return;
            default:
                MovieDetailActivity detail = activity;
                int i2 = MovieDetailActivity.companion;
                yb.b_2.i(detail, "this$0");
                h_2 navController2 = z8.r0_2.b(detail, R.id.nav_host_fragment_container);
                p destination = navController2.f();
                if (destination != null) {
                    // If the current destination's label is the provider fragment label, the click
                    // goes back through m(). Otherwise it navigates to the provider fragment. A
                    // null destination does nothing.
                    if (!yb.b_2.c(detail.getString(R.string.label_title_provider_fragment), destination.d)) {
                        navController2.k(R.id.action_global_provider_fragment, null, null, null);
                        detail.getBinding().appBar.c(true, true, true);
                        return;
                    }
                    navController2.m();
                }
                return;
        }
    }
}
