package app.dto;

import java.util.Map;

/** Payload of ApiService.getPeerRatelist: the peer's ratings, movie id to rating. */
public final class ExtraDto {
    public String puid;
    public Map<String, Double> list;

    public Map<String, Double> getList() {
        return list;
    }
}
