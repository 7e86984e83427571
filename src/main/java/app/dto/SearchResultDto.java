/*
 * Same shape as the search request: query under key q, items under d.
 */
package app.dto;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SearchResultDto {
    @SerializedName("q")
    public String query;
    @SerializedName("d")
    public List<MovieInfoSmallDto> items;
}
