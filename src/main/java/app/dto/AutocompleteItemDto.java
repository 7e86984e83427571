package app.dto;

/** One stored autocomplete title. */
public final class AutocompleteItemDto {
    public String title;

    public AutocompleteItemDto(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
