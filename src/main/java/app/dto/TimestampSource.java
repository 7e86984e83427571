package app.dto;

import java.util.Map;

/** Something that holds a time (ms) per movie id. */
public interface TimestampSource {
    Map<String, Long> getTimestamps();
}
