package app.home;

import app.dto.MovieInfoSmallDto;

import java.util.List;

/** Told the results of a title search: the query they answer and the titles found. */
public interface SearchResultListener {
    void onSearchResults(String lastQuery, List<MovieInfoSmallDto> results);
}
