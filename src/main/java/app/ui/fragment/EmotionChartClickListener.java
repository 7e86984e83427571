/*
 * Routes a click on the movie-detail screen by the mode fixed at construction. Mode 0 forwards the
 * click to the fragment's action handler as a secondary action. Any other mode opens the emotions
 * destination, with the radar chart as a shared-element transition. All state comes from the
 * MovieDetailFragment passed in, so its view binding must still exist when a non-zero-mode click
 * arrives.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigatorExtrasKt;

import app.layoutbinding.MovieDetailBinding;

import com.github.mikephil.charting.charts.RadarChart;
import com.fennotra.framex.R;
import com.fennotra.framex.ui.fragment.MovieDetailFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EmotionChartClickListener implements View.OnClickListener {
    public final int mode;
    public final MovieDetailFragment fragment;

    public EmotionChartClickListener(MovieDetailFragment movieDetailFragment, int i) {
        this.mode = i;
        this.fragment = movieDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 has its own branch; every other value, not just 1, takes the navigation path.
        switch(this.mode) {
            case 0:
            {
                MovieDetailFragment fragment = this.fragment;
                int index = MovieDetailFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DetailActionHandler actionHandler = fragment.actionHandler;
                // When no handler is set, the click does nothing instead of failing.
                if (actionHandler != null) {
                    actionHandler.onSecondaryAction();
                }
                break;
            }
            default:
            {
                MovieDetailFragment fragment = this.fragment;
                int index = MovieDetailFragment.START_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MovieDetailBinding binding = fragment._binding;
                // Throws if the fragment's view binding has already been cleared, for example
                // after its view was destroyed.
                Intrinsics.checkNotNull(binding);
                // The name is set before the Pair below reads it back, so the shared-element
                // mapping carries this exact name for the destination to match.
                binding.radarChart.setTransitionName("title_emotion_chart");
                NavController navController = androidx.navigation.fragment.NavHostFragment.findNavController(fragment);
                Bundle bundle = new Bundle();
                Pair[] pairArr2 = new Pair[1];
                MovieDetailBinding binding2 = fragment._binding;
                Intrinsics.checkNotNull(binding2);
                RadarChart radarChart2 = binding2.radarChart;
                MovieDetailBinding binding3 = fragment._binding;
                Intrinsics.checkNotNull(binding3);
                pairArr2[0] = new Pair(radarChart2, binding3.radarChart.getTransitionName());
                // The bundle stays empty; only the shared-element extras travel with this
                // navigation.
                navController.navigate(R.id.movie_detail_to_emotions, bundle, null, FragmentNavigatorExtrasKt.FragmentNavigatorExtras(pairArr2));
                MovieDetailBinding binding4 = fragment._binding;
                Intrinsics.checkNotNull(binding4);
                // INVISIBLE rather than GONE keeps the container's layout space while the emotions
                // destination is shown.
                binding4.fragmentContainer.setVisibility(View.INVISIBLE);
                fragment.analytics.logEvent("ti_det_emotions");
                break;
            }
        }
    }
}
