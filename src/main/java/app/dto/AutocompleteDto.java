package app.dto;

import java.util.List;

/** The emotions offered in title search, filtered by the query (AutocompleteFilter). */
public final class AutocompleteDto {
    public List<EmotionDto> items;

    public AutocompleteDto(List<EmotionDto> items) {
        this.items = items;
    }

    public List<EmotionDto> getItems() {
        return items;
    }
}
