/*
 * Video entry read by Gson from short JSON keys, with a minutes:seconds display string built on
 * demand.
 */
package video;

import app.quiz.model.QuizItemBase;
import com.google.gson.annotations.SerializedName;

public class Video extends QuizItemBase {

    @SerializedName("ts")
    private Long timestamp;

    /**
     * Title
     */
    @SerializedName("ttl")
    private String title;

    /**
     * Publisher
     */
    @SerializedName("pub")
    private String publisher;

    /**
     * Duration in seconds.
     */
    @SerializedName("du")
    private Long duration;

    public transient String formattedDuration;

    /**
     * Formats on the first call and caches the result in a transient field that Gson skips. 125 s
     * gives 02:05, and minutes never roll into hours, so 3725 s gives 62:05.
     */
    public String getFormattedDuration() {
        if (formattedDuration == null) {
            formattedDuration = String.format("%02d:%02d", duration / 60, duration % 60);
        }
        return formattedDuration;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }
}
