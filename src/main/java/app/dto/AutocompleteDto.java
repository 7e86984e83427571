package app.dto;

import java.util.List;

/** The titles offered for autocomplete. */
public final class AutocompleteDto {
    public List<AutocompleteItemDto> items;

    public AutocompleteDto(List<AutocompleteItemDto> items) {
        this.items = items;
    }

    public List<AutocompleteItemDto> getItems() {
        return items;
    }
}
