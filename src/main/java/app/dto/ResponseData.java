package app.dto;

import java.util.Map;

/** Payload of ApiService.getPeerWatchlist: the peer's watchlist, movie id to time added (ms). */
public final class ResponseData {
    public String puid;
    public Map<String, Long> list;

    public Map<String, Long> getList() {
        return list;
    }
}
