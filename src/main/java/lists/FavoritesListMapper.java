package lists;

import androidx.arch.core.util.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.leaderboard.RateOrderComparator;
import app.recommendation.MovieRepository;

/**
 * Maps the user's rated list to its movie ids, newest update first.
 */
public final class FavoritesListMapper implements Function<MovieRepository, List<String>> {
    @Override
    public List<String> apply(MovieRepository list) {
        ArrayList<String> ids = new ArrayList<>(list.getRatedMovies().keySet());
        Collections.sort(ids, new RateOrderComparator<>(list::getUpdateTimes));
        return ids;
    }
}
