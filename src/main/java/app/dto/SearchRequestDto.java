package app.dto;

import java.util.List;

import json.JsonField;

/**
 * The short JSON keys map as follows: q holds the query text and d the list of items.
 */
public class SearchRequestDto {
    @JsonField("q")
    public String query;
    @JsonField("d")
    public List<MovieInfoSmallDto> items;
}
