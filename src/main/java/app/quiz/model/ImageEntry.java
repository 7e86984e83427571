/*
 * Quiz entity model read from JSON by Gson with short keys: id, iid and n map to entityId, imageId
 * and name. The icon file name is the id plus .jpg, so the id abc gives abc.jpg, and entries are
 * ordered by name ignoring case.
 */
package app.quiz.model;

import com.google.gson.annotations.SerializedName;

import app.trivia2.Named;

public class ImageEntry extends QuizItemBase implements Named, Comparable {

    @SerializedName("id")
    private String entityId;

    @SerializedName("iid")
    private String imageId;

    @SerializedName("n")
    private String name;

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getImageFileName() {
        return entityId + ".jpg";
    }

    public String getImageId() {
        return imageId;
    }

    @Override
    public int compareTo(Object o) {
        ImageEntry another = (ImageEntry) o;
        return name.compareToIgnoreCase(another.name);
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return entityId;
    }
}
