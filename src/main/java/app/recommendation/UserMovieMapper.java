package app.recommendation;

import androidx.arch.core.util.Function;

import com.fennotra.framex.data.AppDataObject;

import java.util.ArrayList;
import java.util.List;

import app.dto.MovieListMovieItemDto;
import app.dto.TopMoviesListDto;

/**
 * Maps a loaded movie list to the ids of its movies, in list order, for the id-driven adapters
 * (the rate-titles list).
 */
public final class UserMovieMapper implements Function<AppDataObject<TopMoviesListDto>, List<String>> {
    @Override
    public List<String> apply(AppDataObject<TopMoviesListDto> dataObject) {
        ArrayList<String> ids = new ArrayList<>();
        TopMoviesListDto list = dataObject.getData();
        if (list != null && list.getMovieList() != null) {
            for (MovieListMovieItemDto movie : list.getMovieList()) {
                ids.add(movie.getId());
            }
        }
        return ids;
    }
}
