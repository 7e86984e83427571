package app.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** Payload of ApiService.getProviderForMovies: provider bit mask per movie id. */
public final class MovieProvidersDto {
    @SerializedName("movieProviders")
    public Map<String, Integer> movieProviders;

    public Map<String, Integer> getMovieProviders() {
        return movieProviders;
    }
}
