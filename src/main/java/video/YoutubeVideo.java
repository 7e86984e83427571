/*
 * Adds YouTube fields to Video, read by Gson from short keys, and builds the thumbnail and short
 * watch addresses from the video ID.
 */
package video;

import app.util2.CompactNumberFormatter;
import com.google.gson.annotations.SerializedName;

public class YoutubeVideo extends Video {

    /**
     * Youtube Video ID
     */
    @SerializedName("k")
    private String videoId;

    /**
     * Channel title
     */
    @SerializedName("chttl")
    private String channelTitle;

    /**
     * View count.
     */
    @SerializedName("vc")
    private long viewCount;

    public transient String formattedViews;

    public String getChannelTitle() {
        return channelTitle;
    }

    /**
     * Formats the count once through CompactNumberFormatter and keeps it in a transient field,
     * which Gson leaves out.
     */
    public String getFormattedViews() {
        if (formattedViews == null) {
            formattedViews = CompactNumberFormatter.formatCount(viewCount);
        }
        return formattedViews;
    }

    public long getViewCount() {
        return viewCount;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * The medium-quality thumbnail path on YouTube's image host for this ID.
     */
    public final String getThumbnailUrl() {
        return "https://img.youtube.com/vi/" + videoId + "/mqdefault.jpg";
    }

    public final String getWatchUrl() {
        return "https://youtu.be/" + videoId;
    }
}
