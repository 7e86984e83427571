/*
 * Plain Gson holder for one page of reactions, with the page number and total count as public
 * fields.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReactsPage {
    @SerializedName("reacts")
    public List<ReactionDto> reacts;
    /**
     * Primitive, so 0 when the key is absent from the JSON.
     */
    @SerializedName("total")
    public int total;
    @SerializedName("page")
    public int page;
}
