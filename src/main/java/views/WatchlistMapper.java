/*
 * Reads the watchlist keys from a repository and returns them as a new sorted list.
 */
package views;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.leaderboard.WatchlistOrderComparator;
import app.recommendation.MovieRepository;

/**
 * Maps the user's watchlist list to its movie ids, newest update first.
 */
public final class WatchlistMapper implements Function<MovieRepository, List<String>> {
    @Override
    public List<String> apply(MovieRepository list) {
        // The keys are copied into a new list, so sorting leaves the repository's map untouched.
        ArrayList<String> ids = new ArrayList<>(list.getWatchlistMovies().keySet());
        // The comparator reads update times through the repository.
        Collections.sort(ids, new WatchlistOrderComparator<>(list::getUpdateTimes));
        return ids;
    }
}
