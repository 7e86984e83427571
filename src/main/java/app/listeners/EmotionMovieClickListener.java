/*
 * Handles taps on movies in the emotion top-titles list by opening the movie detail screen with
 * the tapped item serialized to JSON under the extra key movie_info, then logs the tapped
 * position.
 */
package app.listeners;

import android.content.Intent;

import app.dto.MovieInfoSmallDto;
import app.recommendation.MovieSelectionListener;
import androidx.core.os.BundleKt;
import json.JsonMapper;
import kotlin.Pair;
import com.fennotra.framex.ui.activity.EmotionTopMoviesActivity;
import com.fennotra.framex.ui.activity.MovieDetailActivity;

public final class EmotionMovieClickListener implements MovieSelectionListener {
    public final EmotionTopMoviesActivity activity;

    public EmotionMovieClickListener(EmotionTopMoviesActivity emotionTopMoviesActivity) {
        this.activity = emotionTopMoviesActivity;
    }

    @Override
    public boolean canAddMovie(MovieInfoSmallDto movieInfoSmallDto, int position) {
        // Returns false for every item and position.
        return false;
    }

    @Override
    public boolean canRemoveMovie(MovieInfoSmallDto movieInfoSmallDto, int position) {
        // Starts the detail screen and logs the position under emo_top_titles, then returns true
        // for every item.
        EmotionTopMoviesActivity emotionTopMoviesActivity = this.activity;
        emotionTopMoviesActivity.startActivity(new Intent(emotionTopMoviesActivity, MovieDetailActivity.class).putExtras(BundleKt.bundleOf(new Pair[]{new Pair<>("movie_info", JsonMapper.get().toJson(movieInfoSmallDto))})));
        emotionTopMoviesActivity.analytics.logItemClick("emo_top_titles", position);
        return true;
    }

    @Override
    public boolean isSeenAt(int position) {
        // Returns false for every position.
        return false;
    }
}
