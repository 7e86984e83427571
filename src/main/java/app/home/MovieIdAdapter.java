/*
 * Abstract base for lists whose rows are identified only by movie-id strings. Each row is turned
 * into a movie object on demand through the repository, and subclasses supply the view holders and
 * the binding. Row ids are stable and come from the digits inside each id string. The remove
 * methods rebind rows rather than dropping them, and setMovieIds swaps in a whole new list.
 */
package app.home;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.data.MovieRepository;
import app.dto.MovieInfoSmallDto;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class MovieIdAdapter<VH extends RecyclerView.ViewHolder> extends ContextRecyclerAdapter<VH>  {

    public List<String> movieIds;
    public final MovieRepository movieStore;

    public MovieIdAdapter(Context context, List<String> movieIds, MovieRepository movieStore) {
        super(context);
        this.movieIds = movieIds;
        this.movieStore = movieStore;
        // Stable ids only work if getItemId gives each row's id a distinct long.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return movieIds.size();
    }

    @Override
    public long getItemId(int position) {
        String movieId = movieIds.get(position);
        // the numeric part of the movie id serves as the stable item id
        StringBuilder digits = new StringBuilder();
        int length = movieId.length();
        for (int i = 0; i < length; i++) {
            char ch = movieId.charAt(i);
            if (Character.isDigit(ch)) {
                digits.append(ch);
            }
        }
        // Only the digits are kept, so "tt0123" gives "0123" and then 123. An id with no digits,
        // or with more digits than a long can hold, makes parseLong throw NumberFormatException.
        return Long.parseLong(digits.toString());
    }

    public final MovieInfoSmallDto getMovieAt(int position) {
        String key = movieIds.get(position);
        return movieStore.getMovie(key);
    }

    /**
     * getMovie, getItem and getRatedMovie all return exactly what getMovieAt returns for the same
     * position.
     */
    public final MovieInfoSmallDto getMovie(int position) {
        return getMovieAt(position);
    }

    public final MovieInfoSmallDto getItem(int position) {
        return getMovieAt(position);
    }

    public final MovieInfoSmallDto getRatedMovie(int position) {
        return getMovieAt(position);
    }

    public final MovieInfoSmallDto getMovieById(String key) {
        return movieStore.getMovie(key);
    }

    /**
     * The result is the repository's isFetching answer for the key. The id list is not consulted.
     */
    public final boolean containsMovie(String key) {
        return movieStore.isFetching(key);
    }

    /**
     * movieIds is left unchanged; this only asks RecyclerView to rebind the first row holding key.
     * A key not in the list does nothing.
     */
    public final void removeMovie(String key) {
        int index = movieIds.indexOf(key);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Each key is handled by removeMovie, so keys missing from the list are skipped silently.
     */
    public final void removeMovies(Set<String> keys) {
        Iterator<String> iterator = keys.iterator();

        while(iterator.hasNext()) {
            removeMovie((String)iterator.next());
        }

    }

    /**
     * The list reference is replaced rather than copied, and the whole list is redrawn.
     */
    public final void setMovieIds(List<String> movieIds) {
        this.movieIds = movieIds;
        notifyDataSetChanged();
    }
}
