package app.dto;

import java.util.List;

/** Payload of ApiService.getMovieCollection: the movies of one collection. */
public final class MovieCollection {
    public String id;
    public String name;
    public List<MovieInfoSmallDto> movies;
    public String description;

    public List<MovieInfoSmallDto> getMovies() {
        return movies;
    }

    public String getDescription() {
        return description;
    }
}
