package app.dto;

import java.util.HashMap;

/**
 * Payload of ApiService.getPeerWatchlist, getPeerWatchingList and getPeerRatelist: a value by
 * movie id, the time a title was added for the two lists, the Reaction name for the ratelist.
 */
public final class ExtraDto {
    public String puid;
    public HashMap<String, String> list;

    public HashMap<String, String> getList() {
        return list;
    }
}
