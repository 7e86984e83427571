/*
 * Turns movie-row selection callbacks from the home dashboard into navigation: a remove request
 * opens the movie's detail activity and logs the tapped row. Seen checks and add requests report
 * false.
 */
package app.ui.fragment;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.recommendation.MovieSelectionListener;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import json.JsonMapper;
import app.dto.MovieInfoSmallDto;

/**
 * Click handler for movie rows in HomeDashboardFragment. canRemoveMovie opens the detail screen rather
 * than removing anything, and canAddMovie does nothing.
 */
public final class MovieClickHandler implements MovieSelectionListener {

    public final HomeDashboardFragment fragment;

    public MovieClickHandler(HomeDashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isSeenAt(int index) {
        return false;
    }

    @Override
    public boolean canRemoveMovie(MovieInfoSmallDto movie, int row) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        Fragment f = fragment;
        Context context = f.requireContext();
        Intent intent = new Intent(context, MovieDetailActivity.class);
        // The movie travels as a Gson JSON string under movie_info, so the extra is plain text
        // rather than a parcel.
        String movieJson = JsonMapper.getGson().toJson(movie);
        intent.putExtras(androidx.core.os.BundleKt.bundleOf(
            new kotlin.Pair[]{new kotlin.Pair<>("movie_info", movieJson)}
        ));
        f.startActivity(intent, null);
        fragment.analytics.logItemClick("home_rate_watching", row);
        // Returning true reports the selection as handled once the activity has been started.
        return true;
    }

    @Override
    public boolean canAddMovie(MovieInfoSmallDto movie, int row) {
        Intrinsics.checkNotNullParameter(movie, "movie");
        return false;
    }
}
