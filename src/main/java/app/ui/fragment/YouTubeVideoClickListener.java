/*
 * Click listener that opens the YouTube player activity for a fixed video, passing its id and
 * title and the current playback time of the story fragment's embedded player as the start time.
 */
package app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import com.fennotra.framex.ui.activity.YouTubePlayerActivity;

/**
 * Opens the selected video in the YouTube player.
 */
public final class YouTubeVideoClickListener implements View.OnClickListener {

    public final RecommendationStoryFragment owner;
    public final String videoId;
    public final String videoTitle;

    public YouTubeVideoClickListener(RecommendationStoryFragment owner, String videoId, String videoTitle) {
        this.owner = owner;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
    }

    @Override
    public final void onClick(View it) {
        RecommendationStoryFragment fragment = owner;
        String id = videoId;
        String title = videoTitle;

        Context context = fragment.getContext();
        YouTubePlayerFragment playerFragment = fragment.youTubePlayerFragment;
        // The start time is null when the fragment has no embedded player; otherwise the player's
        // current time is boxed, so one bundle entry can hold either case.
        Integer currentTime = playerFragment == null ? null : Integer.valueOf(playerFragment.getCurrentTime());

        Intent intent = new Intent(context, YouTubePlayerActivity.class);

        // The extras use the keys video_id, video_title and video_start_time; the start value may
        // be null, as shown above.
        intent.putExtras(BundleKt.bundleOf(
                new Pair<>("video_id", id),
                new Pair<>("video_title", title),
                new Pair<>("video_start_time", currentTime)
        ));
        fragment.startActivity(intent, null);
    }
}
