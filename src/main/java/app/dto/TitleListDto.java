package app.dto;

import java.util.HashMap;

/** A peer's titles: the rating (as text) by title id. */
public final class TitleListDto {
    public HashMap<String, String> titles;

    public HashMap<String, String> getTitles() {
        return titles;
    }
}
