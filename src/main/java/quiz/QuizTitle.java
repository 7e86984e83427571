/*
 * Gson-mapped quiz title that adds a year, a list of genres and a list of recommendations, read
 * from short JSON keys, on top of an image entry.
 */
package quiz;

import app.quiz.model.ImageEntry;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class QuizTitle extends ImageEntry {

    @SerializedName("y")
    private int year;

    @SerializedName("g")
    private List<String> genres;

    @SerializedName("rec")
    private List<String> recommendations;

    public List<String> getGenres() {
        return genres;
    }

    /**
     * Builds "N (Y)" from name N and year Y. A missing "y" key leaves the year at 0.
     */
    public String getLabel() {
        return getName() + " (" + year + ')';
    }

    public List<String> getRecommendations() {
        return recommendations;
    }

    public int getYear() {
        return year;
    }
}
