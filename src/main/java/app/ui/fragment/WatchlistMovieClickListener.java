/*
 * Selection listener for the watchlist. A remove request instead opens the movie detail screen and
 * logs the click, while add and seen queries always answer false.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;

import androidx.core.os.BundleKt;
import app.dto.MovieInfoSmallDto;
import json.JsonMapper;
import app.recommendation.MovieSelectionListener;
import kotlin.Pair;
import com.fennotra.framex.ui.activity.MovieDetailActivity;
import com.fennotra.framex.ui.fragment.MyWatchlistFragment;

/**
 * Opens the movie detail screen for a movie clicked in the watchlist.
 */
public final class WatchlistMovieClickListener implements MovieSelectionListener {

    public final MyWatchlistFragment owner;

    public WatchlistMovieClickListener(MyWatchlistFragment owner) {
        this.owner = owner;
    }

    /**
     * Serializes the movie to JSON under movie_info for the detail screen, logs its position under
     * my_watchlist, and returns true.
     */
    @Override
    public boolean canRemoveMovie(MovieInfoSmallDto movie, int position) {
        MyWatchlistFragment fragment = owner;
        Context context = fragment.requireActivity();
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtras(BundleKt.bundleOf(
                new Pair<>("movie_info", JsonMapper.getInstance().toJson(movie))
        ));
        fragment.startActivity(intent, null);
        fragment.analytics.logItemClick("my_watchlist", position);
        return true;
    }

    /**
     * No movie in this list can be added from here.
     */
    @Override
    public boolean canAddMovie(MovieInfoSmallDto movie, int position) {
        return false;
    }

    /**
     * Every position reports as not seen, whatever its index.
     */
    @Override
    public boolean isSeenAt(int position) {
        return false;
    }
}
