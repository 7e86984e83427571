/*
 * Plain Gson holder for one video entry, with public type, name and key fields and no behaviour.
 */
package app.dto;

import com.google.gson.annotations.SerializedName;

public class MovieVideo {
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("key")
    public String key;
}
