package app.dto;

import json.JsonField;

import java.util.List;

/**
 * Page of reactions with public fields. No equals is defined, so instances compare by identity.
 */
public class ReactsPage {
    @JsonField("reacts")
    public List<ReactionDto> reacts;
    @JsonField("total")
    public int total;
    @JsonField("page")
    public int page;
}
