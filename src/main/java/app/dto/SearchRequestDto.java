/*
 * Carries a query string and small movie items under JSON keys q and d.
 */
package app.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SearchRequestDto {
    @SerializedName("q")
    public String query;
    @SerializedName("d")
    public List<MovieInfoSmallDto> items;
}
