package views;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.leaderboard.FollowOrderComparator;
import app.recommendation.MovieRepository;

/**
 * Maps the user's watching list to its movie ids, newest update first.
 */
public final class WatchedListMapper implements Function<MovieRepository, List<String>> {
    @Override
    public List<String> apply(MovieRepository list) {
        ArrayList<String> ids = new ArrayList<>(list.getWatchingMovies().keySet());
        Collections.sort(ids, new FollowOrderComparator<>(list::getUpdateTimes));
        return ids;
    }
}
