package app.dto;

import java.util.List;

import json.JsonField;

/**
 * Uses the same q and d JSON keys and field types as SearchRequestDto.
 */
public class SearchResultDto {
    @JsonField("q")
    public String query;
    @JsonField("d")
    public List<MovieInfoSmallDto> items;
}
