package app.dto;

import json.JsonField;

/**
 * Plain holder with public fields. No equals is defined, so instances compare by identity.
 */
public class MovieVideo {
    @JsonField("type")
    public String type;
    @JsonField("name")
    public String name;
    @JsonField("key")
    public String key;
}
